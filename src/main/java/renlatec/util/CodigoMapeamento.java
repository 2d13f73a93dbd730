package renlatec.util;

/**
 * Classe utilizada para mapeamento de códigos
 * 
 */
public class CodigoMapeamento {

	private String codigoSubstituicao = "";
	private String codigoHexadecimal = "";
	private String codigoOriginal = "";
	private int quantidadePixels = 0;

	/**
	 * Construtor padrão
	 * 
	 * @param codigoHexadecimal
	 *            Codigo hexadecimal
	 * @param codigoSubstituicao
	 *            Caractere de substituição
	 * @param codigoOriginal
	 *            Código original
	 * @param quantidadePixels
	 *            Quantidade de pixels
	 */
	public CodigoMapeamento(String codigoHexadecimal, String codigoSubstituicao,
			String codigoOriginal, int quantidadePixels) {
		this.quantidadePixels = quantidadePixels;
		this.codigoHexadecimal = codigoHexadecimal;
		this.codigoSubstituicao = codigoSubstituicao;
		this.codigoOriginal = codigoOriginal;
	}

	/**
	 * Retorna o código de substituição
	 * 
	 * @return Código de substituição
	 */
	public String getTextoSubstituicao() {
		return codigoSubstituicao;
	}

	/**
	 * Modifica o caractere de substituição
	 * 
	 * @param textoSubstituicao
	 *            Caractere de substituição
	 */
	public void setTextoSubstituicao(String textoSubstituicao) {
		this.codigoSubstituicao = textoSubstituicao;
	}

	/**
	 * Retorna o código original
	 * 
	 * @return Código original
	 */
	public String getCodigoOriginal() {
		return codigoOriginal;
	}

	/**
	 * Retorna o código hexa
	 * 
	 * @return Retorna o código hexa
	 */
	public String getTextoHexadecimal() {
		return codigoHexadecimal;
	}

	/**
	 * Retorna a quantidade de pixels
	 * 
	 * @return Quantidade de pixels
	 */
	public int getQuantidadePixels() {
		return quantidadePixels;
	}

	/**
	 * Faz a trsnliteração do código original para o substituído
	 * 
	 * @param texto
	 *            Texto ao qual efetuar a transliteração
	 * @return Texto transliterado
	 */
	public String parseOutCode(String texto) {
		// Replaces every occurrence of the original code with its substitute.
		return texto.replace(this.codigoOriginal, this.codigoSubstituicao);
	}

	/**
	 * Faz a trsnliteração do código substituído para o original
	 * 
	 * @param texto
	 *            Texto ao qual efetuar a transliteração
	 * @return Texto transliterado
	 */
	public String parseInCode(String texto) {
		// The reverse of parseOutCode; the round trip is exact only if the substitute does not
		// already appear in the text.
		return texto.replace(this.codigoSubstituicao, this.codigoOriginal);
	}
}
