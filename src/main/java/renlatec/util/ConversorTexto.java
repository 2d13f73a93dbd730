package renlatec.util;

import java.util.ArrayList;

/**
 * Classe que faz a transliterização de textos
 * 
 */
public class ConversorTexto {

	private int numeroCodigos = 0;
	private ArrayList<CodigoMapeamento> mapeamentos = null;

	/**
	 * Construtor padrão
	 * 
	 * @param mapeamentos
	 *            Vetor de CodigoMapeamento correspondente ao para de códigos
	 */
	public ConversorTexto(ArrayList<CodigoMapeamento> mapeamentos) {
		this.mapeamentos = mapeamentos;
		// The count is taken once here, so mappings added to the list later are ignored by the
		// parse methods.
		this.numeroCodigos = mapeamentos.size();
	}

	/**
	 * Converte o texto de acordo com os mapeamentos
	 * 
	 * @param inputString
	 *            Texto original
	 * @return Texto com os códigos originais substituídos pelos códigos de
	 *         substituição
	 */
	public String parseOutAllCodes(String inputString) {
		String retVal = inputString;
		// Mappings are applied in list order, so an earlier output can be changed again by a later
		// mapping.
		for (int i = 0; i < numeroCodigos; i++) {
			retVal = mapeamentos.get(i).parseOutCode(retVal);
		}
		return retVal;
	}

	/**
	 * Converte o texto de acordo com os mapeamentos
	 * 
	 * @param inputString
	 *            Texto original
	 * @return Texto com os códigos de substituição trocados pelos códigos
	 *         originais
	 */
	public String parseInAllCodes(String inputString) {
		String retVal = inputString;
		// Uses the reverse of parseOutAllCodes' order, so a token that holds another mapping's
		// code is undone before that code's own token.
		for (int i = numeroCodigos - 1; i >= 0; i--) {
			retVal = mapeamentos.get(i).parseInCode(retVal);
		}

		return retVal;
	}

	/**
	 * Retorna os mapeamentos
	 * 
	 * @return Mapeamentos
	 */
	public ArrayList<CodigoMapeamento> getMapeamentos() {
		return mapeamentos;
	}

	/**
	 * Retorna a qunatidade de códigos
	 * 
	 * @return Quantidade de códigos
	 */
	public int getNumeroCodigos() {
		return numeroCodigos;
	}
}
