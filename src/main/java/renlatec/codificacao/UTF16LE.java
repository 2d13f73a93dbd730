/*
 * Gives Java's UTF-16LE charset name, its byte-order mark as hex text, and that same name from
 * toString.
 */
package renlatec.codificacao;

/**
 * Classe de codificação UTF-16 LE
 * 
 */
public class UTF16LE implements ICodificacao {

	@Override
	public String getCodificacao() {
		return "UTF-16LE";
	}

	@Override
	public String getHexRepresentacao() {
		return "FFFE";
	}

	@Override
	public String toString() {
		return "UTF-16LE";
	}

}
