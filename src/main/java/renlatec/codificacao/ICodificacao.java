package renlatec.codificacao;

/**
 * Implementação de codificação para arquivo de texto
 * 
 */
public interface ICodificacao {
	/**
	 * Retorna o utilizado para a representação no Java
	 * 
	 * @return Utilizado para a representação no Java
	 */
	public String getCodificacao();

	/**
	 * Retorna a representação do arquivo na codificação (xFFFE ...)
	 * 
	 * @return Representação do arquivo na codificação (xFFFE ...)
	 */
	public String getHexRepresentacao();
}
