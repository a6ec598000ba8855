// Stand-in for the data transport runtime's Priority: the priorities that PriorityMapping maps to codes.
package com.google.android.datatransport;

public enum Priority { DEFAULT, VERY_LOW, HIGHEST }
