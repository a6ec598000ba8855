package app.config;

/**
 * The base of the app's configuration holders.
 */
public class BaseConfig {
}
