package renlatec.model;

import renlatec.util.ManipuladorDados;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Tradução do texto para objeto Modelo
 * 
 */
public class Texto implements ISalvamento {

	private byte[] data = null;
	private int size = 0;

	/**
	 * Construtor padrão
	 * 
	 * @param data
	 *            Bytes
	 * @param size
	 *            Tamnho do texto
	 */
	public Texto(byte[] data, int size) {
		this.size = size;
		this.data = data;
	}

	/**
	 * Retorna o conteúdo do texto
	 * 
	 * @return Conteúdo do texto
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Retorna o tamanho do texto
	 * 
	 * @return Tamanho do texto
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Modifica o texto
	 * 
	 * @param data
	 *            Novo conteúdo
	 * @return A diferença na quantidade de bytes
	 */
	public int modificarTexto(byte[] data) {
		// Positive when the new text is longer, negative when shorter; callers add this to segment
		// and file sizes.
		int diferenca = data.length - this.data.length;
		this.data = data;
		// Size is reset to the new length, so any earlier padding is dropped.
		this.size = data.length;
		return diferenca;
	}

	/**
	 * Acrescenta uma quantidade de bytes
	 * 
	 * @param qtd
	 *            Quantidade de bytes
	 */
	public void acrescentarBytes(int qtd) {
		// A new byte array already holds zeros, so the padding is zero bytes.
		byte[] temp = new byte[qtd];
		data = ManipuladorDados.concatenarArraysByte(data, temp);
		size += qtd;
	}

	public void salvar(File file) throws Exception {
		FileOutputStream out;

		out = new FileOutputStream(file, true);
		out.write(data);
		out.close();
	}
}
