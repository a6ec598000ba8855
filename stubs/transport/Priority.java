// Stand-in for the data transport runtime's Priority.
package transport;

public enum Priority { DEFAULT, VERY_LOW, HIGHEST }
