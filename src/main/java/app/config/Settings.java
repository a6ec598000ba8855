package app.config;

/**
 * The settings a configuration holder keeps.
 */
public class Settings {
}
