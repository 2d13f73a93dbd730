package renlatec.model;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Tradução do segmento INF1 para objeto Modelo
 * 
 */
public class INF1 implements ISalvamento {

	private byte[] data = null;
	private int size = 0;
	private int numeroPonteiros = 0;
	private int tamanhoPonteiro = 0;
	private ArrayList<Ponteiro> ponteiros = null;

	/**
	 * Construor padrão
	 * 
	 * @param data
	 *            Bytes
	 * @param size
	 *            Tamanho do segmento
	 * @param numeroPonteiros
	 *            Número de ponteiros
	 * @param tamanhoPonteiro
	 *            Tamanho do ponteiro
	 * @param ponteiros
	 *            Vetor de ponteiros
	 */
	public INF1(byte[] data, int size, int numeroPonteiros, int tamanhoPonteiro,
			ArrayList<Ponteiro> ponteiros) {
		this.size = size;
		this.numeroPonteiros = numeroPonteiros;
		this.tamanhoPonteiro = tamanhoPonteiro;
		this.data = data;
		this.ponteiros = ponteiros;
	}

	/**
	 * Retorna o número de poonteiros
	 * 
	 * @return Número de ponteiros
	 */
	public int getNumeroPonteiros() {
		return numeroPonteiros;
	}

	/**
	 * Modifica o endereço do texto especificado
	 * 
	 * @param enderecoTexto
	 *            Endereço do texto especificado
	 * @param pos
	 *            Posição no vetor
	 */
	public void modificarEndereco(int enderecoTexto, int pos) {
		// Updates only the stored address, not the pointer bytes that salvar writes.
		ponteiros.get(pos).setEnderecoTexto(enderecoTexto);
	}

	/**
	 * Retorna, na posição especificada, o vetor de bytes que representa o
	 * pontiero
	 * 
	 * @param pos
	 *            Posição especificada
	 * @return Vetor de bytes que representa o pontiero
	 */
	public byte[] getDataPonteiro(int pos) {
		return ponteiros.get(pos).getData();
	}

	/**
	 * Redefine um ponteiro
	 * 
	 * @param data
	 *            Vetor de bytes que representa o
	 * @param pos
	 *            Posição especificada
	 */
	public void setDataPonteiro(byte[] data, int pos) {
		ponteiros.get(pos).setData(data);
	}

	/**
	 * Retorna o endereço do texto
	 * 
	 * @param pos
	 *            Posição no vetor
	 * @return Endereço do texto
	 */
	public int getEnderecoTextoPonteiro(int pos) {
		return ponteiros.get(pos).getEnderecoTexto();
	}

	/**
	 * Retorna true caso o ponteiro seja válido
	 * 
	 * @param pos
	 *            Posição do ponteiro no vetor
	 * @return true caso o ponteiro seja válido
	 */
	public boolean ponteiroIsValido(int pos) {
		return ponteiros.get(pos).isValido();
	}

	/**
	 * Writes the segment bytes and then each pointer's bytes in list order, all appended.
	 */
	public void salvar(File file) throws Exception {
		FileOutputStream out;

		out = new FileOutputStream(file, true);
		// Pointers are written from their own byte arrays, so changing enderecoTexto alone does
		// not change the saved file; setData must also be called.
		out.write(data);
		out.close();

		for (int i = 0; i < ponteiros.size(); i++) {
			ponteiros.get(i).salvar(file);
		}
	}
}
