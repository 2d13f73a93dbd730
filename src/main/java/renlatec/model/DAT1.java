package renlatec.model;

import renlatec.util.ManipuladorDados;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Tradução do segmento DAT1 para objeto Modelo
 * 
 */
public class DAT1 implements ISalvamento {

	private ArrayList<Texto> textos = new ArrayList<Texto>();
	private byte[] cabecalho = null;
	private int size = 0;

	/**
	 * Construtor padrão
	 * 
	 * @param textos
	 *            Vetor de textos
	 * @param cabecalho
	 *            Cabeçalho do bmg
	 * @param size
	 *            Tamanho do segmento
	 */
	public DAT1(ArrayList<Texto> textos, byte[] cabecalho, int size) {
		this.textos = textos;
		this.size = size;
		this.cabecalho = cabecalho;
	}

	/**
	 * Retorna o vetor de textos
	 * 
	 * @return Vetor de textos
	 */
	public ArrayList<Texto> getTextos() {
		return textos;
	}

	/**
	 * Rotorna o tamanho do segmento
	 * 
	 * @return Tamanho do segmento
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Retorna o conteúdo de um texto especificado pela posição
	 * 
	 * @param pos
	 *            Posição do texto no vetor
	 * @return Bytes correspondentes
	 */
	public byte[] getDataTexto(int pos) {
		return textos.get(pos).getData();
	}

	/**
	 * Retorna o tamanho de um texto especificado pela posição
	 * 
	 * @param pos
	 *            Posição do texto no vetor
	 * @return Tamanho do texto
	 */
	public int getSizeTexto(int pos) {
		return textos.get(pos).getSize();
	}

	/**
	 * Modifica um texto
	 * 
	 * @param data
	 *            Novo conteúdo
	 * @param pos
	 *            Posição do Texto
	 * @return Diferenvça no tamanho
	 */
	public int modificarTexto(byte[] data, int pos) {
		int diferenca = textos.get(pos).modificarTexto(data);
		// The segment size follows each text change by the same difference the text reports.
		size += diferenca;
		return diferenca;
	}

	public void salvar(File file) throws Exception {
		// Ajusta o tamanho
		int temp = 16 - (size % 16);
		if (temp != 16) {
			// Needs at least one text; an empty list makes this index -1 and throws.
			textos.get(textos.size() - 1).acrescentarBytes(temp);
		} else {
			temp = 0;
		}
		this.size += temp;

		// The padded size goes into the segment header at offset 4 before the header is written.
		ManipuladorDados.gravarTamanho(cabecalho, 4, this.size);
		FileOutputStream out = new FileOutputStream(file, true);
		out.write(cabecalho);
		out.close();
		// Texts are appended in list order, so list order is their order in the file.
		for (Texto iTextos : textos) {
			iTextos.salvar(file);
		}
	}
}
