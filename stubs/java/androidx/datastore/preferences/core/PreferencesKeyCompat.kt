// Stand-in for the old datastore preferencesKey function: only the member this app calls.
package androidx.datastore.preferences.core

/** The typed key of the given name for a value of type T. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> preferencesKey(name: String): Preferences.Key<T> = when (T::class) {
    // Only Float, Boolean and String keys are made here; the library's old preferencesKey also
    // made Int, Long and Double keys.
    Float::class -> floatPreferencesKey(name)
    Boolean::class -> booleanPreferencesKey(name)
    String::class -> stringPreferencesKey(name)
    else -> throw IllegalArgumentException("Type not supported: ${T::class.java}")
} as Preferences.Key<T>
