/*
 * Supplies ISO-8859-1 as the Java charset name used for the ANSI encoding choice.
 */
package renlatec.codificacao;

/**
 * Classe de codificação ANSI
 * 
 */
public class ANSI implements ICodificacao {

	@Override
	public String getCodificacao() {
		return "ISO-8859-1";
	}

	@Override
	public String getHexRepresentacao() {
		return "";
	}

}
