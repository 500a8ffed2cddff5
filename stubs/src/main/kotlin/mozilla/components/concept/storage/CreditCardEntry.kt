// Stand-in for Mozilla Android Components concept-storage, written from the app's calls.
package mozilla.components.concept.storage

/** A credit card the user typed in a page, offered for saving. */
data class CreditCardEntry(
    val guid: String? = null,
    val name: String,
    val number: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cardType: String,
) {
    /** The number with all but the last four digits hidden. */
    val obfuscatedCardNumber: String get() = "•••• " + number.takeLast(4)

    /** "MM/YYYY". */
    val expiryDate: String get() = "$expiryMonth/$expiryYear"
}
