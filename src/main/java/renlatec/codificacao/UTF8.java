/*
 * Gives Java's UTF-8 charset name, its three-byte byte-order mark as hex text, and that same name
 * from toString.
 */
package renlatec.codificacao;

/**
 * Classe de codificação UTF-8
 * 
 */
public class UTF8 implements ICodificacao {

	@Override
	public String getCodificacao() {
		return "UTF-8";
	}

	@Override
	public String getHexRepresentacao() {
		return "EFBBBF";
	}

	@Override
	public String toString() {
		return "UTF-8";
	}

}
