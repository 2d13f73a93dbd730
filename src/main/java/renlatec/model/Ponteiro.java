package renlatec.model;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Tradução de ponteiro para objeto Modelo
 * 
 */
public class Ponteiro implements ISalvamento {

	private boolean valido = true;
	private byte[] data = null;
	private int enderecoTexto = 0;

	/**
	 * Construtor padrão
	 * 
	 * @param data
	 *            Bytes
	 * @param enderecoTexto
	 *            Endereço do texto
	 * @param valido
	 *            if true, é válido
	 */
	public Ponteiro(byte[] data, int enderecoTexto, boolean valido) {
		this.valido = valido;
		this.data = data;
		this.enderecoTexto = enderecoTexto;
	}

	/**
	 * Modifica o endreço do texto
	 * 
	 * @param enderecoTexto
	 *            Novo endereço dotexto
	 */
	public void setEnderecoTexto(int enderecoTexto) {
		this.enderecoTexto = enderecoTexto;
	}

	/**
	 * Retorna os bytes do pontiero
	 * 
	 * @return Bytes do ponteiro
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Modifica os bytes do ponteiro
	 * 
	 * @param data
	 *            Novos bytes
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * Retorna true caso o ponteiro seja válido
	 * 
	 * @return true caso o ponteiro seja válido
	 */
	public boolean isValido() {
		return valido;
	}

	/**
	 * Retorna o endereço de um texto
	 * 
	 * @return Endereço de um texto
	 */
	public int getEnderecoTexto() {
		return enderecoTexto;
	}

	public void salvar(File file) throws Exception {
		FileOutputStream out;

		out = new FileOutputStream(file, true);
		// Writes the byte array as it stands; enderecoTexto is not encoded here.
		out.write(data);
		out.close();
	}
}
