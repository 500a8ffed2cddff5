/*
 * Wraps a value with a mutable handled flag, and equality and the hash code cover both, so marking
 * an event handled changes how it compares and hashes.
 */
package app.utils2

class Event<out T>(val value: T) {

	var handled = false

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false

		other as Event<*>

		if (value != other.value) return false
		return handled == other.handled
	}

	override fun hashCode(): Int {
		var result = value?.hashCode() ?: 0
		result = 31 * result + handled.hashCode()
		return result
	}

}
