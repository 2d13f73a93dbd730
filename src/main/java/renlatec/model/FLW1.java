package renlatec.model;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Tradução do segmento FLW1 para objeto Modelo
 * 
 */
public class FLW1 implements ISalvamento {

	private boolean valido = true;
	private byte[] data = null;
	private int size = 0;

	/**
	 * Construior padrão
	 * 
	 * @param data
	 *            Bytes
	 * @param size
	 *            Tamanho do segmento
	 * @param valido
	 *            if true, é válido
	 */
	public FLW1(byte[] data, int size, boolean valido) {
		this.valido = valido;
		this.data = data;
		this.size = size;
	}

	/**
	 * Retorna o tamnho
	 * 
	 * @return Tamanho
	 */
	public int getSize() {
		return size;
	}

	public void salvar(File file) throws Exception {
		FileOutputStream out;
		// An invalid segment writes nothing, so it is left out of the saved file.
		if (valido) {

			out = new FileOutputStream(file, true);
			out.write(data);
			out.close();
		}
	}
}
