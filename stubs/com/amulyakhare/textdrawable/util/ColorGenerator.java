// Stand-in for the TextDrawable library (not served here): only the type the app declares.
package com.amulyakhare.textdrawable.util;

public class ColorGenerator {
}
