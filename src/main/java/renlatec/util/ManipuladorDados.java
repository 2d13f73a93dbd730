/*
 * Static byte and hex helpers that slice and join byte arrays, read and write little-endian
 * numbers, search for byte patterns, load whole files and estimate a line's width in pixels.
 * Numbers pass through uppercase hex text. byteArrayToHexString, a nibble shuffle and hex2decimal
 * read them. Padded hex, hexStringToByteArray and inverterBytes write them. Nothing is stored
 * between calls.
 */
package renlatec.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ManipuladorDados {
	
	public static byte[] obterBytesIntervalo(byte[] data, int posInicial, int tamanho) {
		byte[] temp = new byte[tamanho];

		for (int i = 0; i < tamanho; i++) {
			temp[i] = data[i + posInicial];
		}

		return temp;
	}

	/**
	 * Copies from posInicial to the end; posInicial equal to data.length gives an empty array.
	 */
	public static byte[] obterBytesIntervalo(byte[] data, int posInicial) {
		byte[] b = new byte[data.length - posInicial];

		for (int i = 0; i < data.length - posInicial; i++) {
			b[i] = data[i + posInicial];
		}

		return b;
	}

	public static byte[] concatenarArraysByte(byte[] primeiro, byte[] segundo) {

		byte[] resultado = new byte[primeiro.length + segundo.length];

		System.arraycopy(primeiro, 0, resultado, 0, primeiro.length);
		System.arraycopy(segundo, 0, resultado, primeiro.length, segundo.length);

		return resultado;

	}

	/**
	 * Reads tamanho bytes as a little-endian number. For bytes 34 12 00 00, the hex is "34120000";
	 * swapping pairs gives "43210000", and reversing gives "00001234", which hex2decimal turns
	 * into 4660.
	 */
	public static int obterValorDecimal(byte[] data, int posInicial, int tamanho) {

		char[] c2 = new char[tamanho * 2];

		byte[] b = obterBytesIntervalo(data, posInicial, tamanho);

		String str = ManipuladorDados.byteArrayToHexString(b);
		char[] c = str.toCharArray();

		// inverter a ordem dos caracteres par a par
		// 0123 --> 1032
		for (int i = 0; i < (tamanho * 2); i = i + 2) {
			char t = c[i + 1];
			c[i + 1] = c[i];
			c[i] = t;
		}

		// inverter a ordem dos caracteres
		// 1032 --> 2301
		int i = 0;
		int j = (tamanho * 2) - 1;
		while (i < (tamanho * 2)) {
			c2[i] = c[j];
			i++;
			j--;
		}

		str = new String(c2);

		return ManipuladorDados.hex2decimal(str);
	}

	/**
	 * Packs two hex digits per byte, high digit first, so callers pass an even-length string, as
	 * gravarTamanho and intToHexString ensure.
	 */
	public static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	public static byte[] inverterBytes(byte[] b) {

		byte[] x = new byte[b.length];

		int i = 0;
		int j = b.length - 1;
		while (i < b.length) {
			x[i] = b[j];
			i++;
			j--;
		}
		return x;
	}

	public static byte[] obterBytes(File file) throws IOException {
		// The length is cast to int, and readNBytes fills the array from the start.
		int fileSize = (int) file.length();
		byte[] retVal = new byte[fileSize];

		BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));

		in.readNBytes(retVal, 0, fileSize);

		in.close();
		return retVal;
	}

	public static String byteArrayToHexString(byte[] b) {
		String result = "";

		for (int i = 0; i < b.length; i++) {
			// Adding 0x100 forces three hex digits, so substring(1) always keeps two, e.g. 0x0A
			// becomes "10a", then "0a", and finally "0A" after toUpperCase.
			result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
		}

		return result.toUpperCase();
	}

	public static int hex2decimal(String s) {
		String digits = "0123456789ABCDEF";
		s = s.toUpperCase();
		int val = 0;

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int d = digits.indexOf(c);
			val = 16 * val + d;
		}

		return val;
	}

	/**
	 * Writes tamanho little-endian into the 4-byte field at posInicial. For example, 4660 writes
	 * 34 12 00 00, and 5 writes 05 00 00 00.
	 */
	public static void gravarTamanho(byte[] data, int posInicial, int tamanho) {
		String str;

		for (int i = posInicial; i < (posInicial + 4); i++)
			data[i] = 0x00;

		str = Integer.toHexString(tamanho).toUpperCase();

		// Pads to whole bytes for hexStringToByteArray, e.g. 5 gives "5" then "05"; inverting then
		// puts the low byte first.
		if ((str.length() % 2) != 0) {
			str = "0" + str;
		}

		byte[] temp = hexStringToByteArray(str);
		temp = inverterBytes(temp);

		int l = 0;
		for (int i = posInicial; i < (posInicial + temp.length); i++) {
			data[i] = temp[l];
			l++;
		}

	}

	/**
	 * Encodes str as UTF-8 and returns the offset of its first occurrence in pData, or -1.
	 */
	public static int obterEndereco(byte[] pData, String str) throws Exception {
		byte[] b = str.getBytes("UTF-8");

		return ManipuladorDados.forcaBruta(b, pData);
	}

	/**
	 * Returns the first offset where p occurs in t, or -1; an empty p matches at 0, and a p longer
	 * than t skips the loop and gives -1.
	 */
	public static int forcaBruta(byte[] p, byte[] t) {
		int M = p.length;
		int N = t.length;

		// test whether pattern occurs in text starting at position i
		for (int i = 0; i <= N - M; i++) {

			// check for mismatch on each character
			int j;
			for (j = 0; j < M; j++) {
				if (t[i + j] != p[j]) {
					break;
				}
			}

			if (j == M)
				return i; // match at offset i

		}

		return -1; // no match

	}

	/**
	 * Mappings are removed before single characters so their text is not also counted character by
	 * character. Each pass counts removed length divided by the token length, times its pixels.
	 * Text that matches nothing adds nothing. E.g. "ab" with a=5 and b=6 pixels totals 11 and
	 * returns 10; empty input returns -1.
	 */
	public static int contadorPixelLinha(String inputString, ArrayList<Caracter> caracters,
			ConversorTexto parser) {

		int tamanhoModificado = 0;
		int diferenca = 0;
		int tamanhoAuxiliar = 0;
		String retVal;
		int cont = 0;

		// fazer antes de retirar as tags
		retVal = inputString;
		tamanhoAuxiliar = retVal.length();

		// este loop esta aqui para nao subestimar o valor retornado
		for (int i = 0; i < parser.getMapeamentos().size(); i++) {

			retVal = retVal.replace(parser.getMapeamentos().get(i).getTextoSubstituicao(), "");
			tamanhoModificado = retVal.length();

			diferenca = tamanhoAuxiliar - tamanhoModificado;
			cont += (diferenca / parser.getMapeamentos().get(i).getTextoSubstituicao()
					.length()) * parser.getMapeamentos().get(i).getQuantidadePixels();

			// Tracks the current length so the next difference counts only that pass's removals.
			tamanhoAuxiliar -= diferenca;
		}

		for (int j = 0; j < caracters.size(); j++) {

			retVal = retVal.replace(caracters.get(j).getCaractereCodificado(), "");
			tamanhoModificado = retVal.length();

			diferenca = tamanhoAuxiliar - tamanhoModificado;
			cont += (diferenca) * caracters.get(j).getQtdPixels();

			tamanhoAuxiliar -= diferenca;
		}
		
		return cont -1;

	}
	
	/**
	 * Same counting as the parser overload, with character widths only.
	 */
	public static int contadorPixelLinha(String inputString, ArrayList<Caracter> caracters) {

		int tamanhoModificado = 0;
		int diferenca = 0;
		int tamanhoAuxiliar = 0;
		String retVal;
		int cont = 0;

		// fazer antes de retirar as tags
		retVal = inputString;
		tamanhoAuxiliar = retVal.length();

		for (int j = 0; j < caracters.size(); j++) {

			retVal = retVal.replace(caracters.get(j).getCaractereCodificado(), "");
			tamanhoModificado = retVal.length();

			diferenca = tamanhoAuxiliar - tamanhoModificado;
			cont += (diferenca) * caracters.get(j).getQtdPixels();

			tamanhoAuxiliar -= diferenca;
		}
		
		return cont -1;

	}

	public static String intToHexString(int valor) {

		String aux = Integer.toHexString(valor).toUpperCase();

		// Pads to an even digit count, e.g. 255 gives "FF" and 256 gives "0100".
		if ((aux.length() % 2) != 0) {
			aux = "0" + aux;
		}

		return aux;
	}

}
