package renlatec.util;

/**
 * Representa um caractere codificado e sua quantidade de pixels
 * 
 */
public class Caracter {

	private int qtdPixels = 0;
	private String caractereCodificado = "";

	/**
	 * Construtor padro
	 * 
	 * @param qtdPixels
	 *            Quantidade de pixels do caractere
	 * @param caractereCodificado
	 *            Caractere
	 */
	public Caracter(int qtdPixels, String caractereCodificado) {
		this.qtdPixels = qtdPixels;
		this.caractereCodificado = caractereCodificado;
	}

	/**
	 * Retorna a quantidade de pixels
	 * 
	 * @return Quantidade de pixels
	 */
	public int getQtdPixels() {
		return qtdPixels;
	}

	/**
	 * Retorna o caractere codificado
	 * 
	 * @return Caractere codificado
	 */
	public String getCaractereCodificado() {
		return caractereCodificado;
	}

}
