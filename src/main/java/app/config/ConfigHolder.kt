/*
 * Extends BaseConfig with one Settings instance created per holder.
 */
package app.config

class ConfigHolder : BaseConfig() {
    /**
     * Java callers read settings as a field, not through a getter.
     */
    @JvmField
    val settings = Settings()
}
