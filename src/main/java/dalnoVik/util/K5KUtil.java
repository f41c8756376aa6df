/*
 * String helpers: two-digit hexadecimal dumps of bytes, and numbered labels for combo boxes.
 */
package dalnoVik.util;

// DIVERS UTILITAIRES

public final class K5KUtil {
	
	
	// CONVERSION D'UN ENTIER 8 BITS EN UNE CHAINE DE CARACTERES HEXADECIMALE
	
	final public static String toHexString(byte b) {
		// Only 0-15 needs the leading zero; negative bytes become 128-255 through b&0xff, so 10
		// gives "0a" and -1 gives "ff".
		if (b >= 0x00 && b <= 0x0f) return "0" + Integer.toHexString(b&0xff);
		else return Integer.toHexString(b&0xff);
	}
	
	// CONVERSION D'UN TABLEAU D'ENTIERS 8 BITS EN UNE CHAINE DE CARACTERES HEXADECIMALE
	
	final public static String toHexString(byte[] table) {
		StringBuffer hexString = new StringBuffer(2*table.length);
		for (int i=0; i<table.length; ++i) {
			hexString.append(toHexString(table[i]));
		}
		return hexString.toString();
	}
		
	// FONCTION POUR GENERER DES CHAINES DE CARACTERES  (Pour les JComboBox)
	
	final public static String[] toString(int start, int number) {
		String[] values = new String[number];
		// Entry i holds i+start, so toString(0,128) gives "0" to "127".
		for (int i=0; i<number; ++i) values[i] = String.valueOf(i+start);
		return values;
	}
}
