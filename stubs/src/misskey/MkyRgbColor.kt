// Small replacement for the RGB colour value that the Misskey helpers name under the decompiled name
// misskey.MkyRgbColor (the library is not served): its red, green and blue components, 0..255.
package misskey

data class MkyRgbColor(val red: Int, val green: Int, val blue: Int)
