// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning): the code's text as read.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?)
