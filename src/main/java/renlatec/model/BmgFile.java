package renlatec.model;

import renlatec.util.ManipuladorDados;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Tradução do arquivo para objeto Modelo
 * 
 */
public class BmgFile implements ISalvamento {

	private int size = 0;
	private byte[] cabecalho = null;
	private DAT1 dat1 = null;
	private INF1 inf1 = null;
	private FLW1 flw1 = null;
	private FLI1 fli1 = null;

	/**
	 * Construtor padrão
	 * 
	 * @param inf1
	 *            Segmento INF1
	 * @param dat1
	 *            Segmento DAT1
	 * @param flw1
	 *            Segmento FLW1
	 * @param fli1
	 *            Segmento FLI1
	 * @param size
	 *            Tamanho do arquivo
	 * @param cabecalho
	 *            Cabeçalho do BMG
	 */
	public BmgFile(INF1 inf1, DAT1 dat1, FLW1 flw1, FLI1 fli1, int size,
			byte[] cabecalho) {
		this.size = size;
		this.cabecalho = cabecalho;
		this.inf1 = inf1;
		this.dat1 = dat1;
		this.fli1 = fli1;
		this.flw1 = flw1;
	}

	/**
	 * Retorna o segmento DAT1
	 * 
	 * @return Segmento DAT1
	 */
	public DAT1 getDat1() {
		return dat1;
	}

	/**
	 * Define o segmento DAT1
	 * 
	 * @param dat1
	 *            Segmento DAT1
	 */
	public void setDat1(DAT1 dat1) {
		this.dat1 = dat1;
	}

	/**
	 * Retorna o cabeçalho do BMG
	 * 
	 * @return Cabeçalho do BMG
	 */
	public byte[] getCabecalho() {
		return cabecalho;
	}

	/**
	 * Retorna o segmento FLI1
	 * 
	 * @return Segmento FLI1
	 */
	public FLI1 getFli1() {
		return fli1;
	}

	/**
	 * Retorna o segmento FLW1
	 * 
	 * @return Segmento FLW1
	 */
	public FLW1 getFlw1() {
		return flw1;
	}

	/**
	 * Retorna o tamanho do arquivo
	 * 
	 * @return Tamanho do arquivo
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Define o tamanho do arquvio
	 * 
	 * @param size
	 *            Tamanho do arquivo
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Retorna o segmento INF1
	 * 
	 * @return Segmento INF1
	 */
	public INF1 getInf1() {
		return inf1;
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
		inf1.modificarEndereco(enderecoTexto, pos);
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
		return inf1.getDataPonteiro(pos);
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
		inf1.setDataPonteiro(data, pos);
	}

	/**
	 * Retorna o endereço do texto
	 * 
	 * @param pos
	 *            Posição no vetor
	 * @return Endereço do texto
	 */
	public int getEnderecoTextoPonteiro(int pos) {
		return inf1.getEnderecoTextoPonteiro(pos);
	}

	/**
	 * Retorna true caso o ponteiro seja válido
	 * 
	 * @param pos
	 *            Posição do ponteiro no vetor
	 * @return true caso o ponteiro seja válido
	 */
	public boolean ponteiroIsValido(int pos) {
		return inf1.ponteiroIsValido(pos);
	}

	/**
	 * Retorna o conteúdo de um texto especificado pela posição
	 * 
	 * @param pos
	 *            Posição do texto no vetor
	 * @return Bytes correspondentes
	 */
	public byte[] getDataTexto(int pos) {
		return dat1.getDataTexto(pos);
	}

	/**
	 * Retorna o tamanho de um texto especificado pela posição
	 * 
	 * @param pos
	 *            Posição do texto no vetor
	 * @return Tamanho do texto
	 */
	public int getSizeTexto(int pos) {
		return dat1.getSizeTexto(pos);
	}

	/**
	 * Modifica um texto
	 * 
	 * @param data
	 *            Novo conteúdo
	 * @param pos
	 *            Posição do Texto
	 */
	public void modificarTexto(byte[] data, int pos) {
		// Keeps the file size in step with the text change; e.g. replacing 10 bytes with 14 adds
		// 4.
		size += dat1.modificarTexto(data, pos);
	}

	/**
	 * Retorna o número de poonteiros
	 * 
	 * @return Número de ponteiros
	 */
	public int getNumeroPonteiros() {
		return inf1.getNumeroPonteiros();
	}

	/**
	 * Retorna um vetor de textos
	 * 
	 * @return Vetor de textos
	 */
	public ArrayList<Texto> getTextos() {
		return dat1.getTextos();
	}

	/**
	 * Writes the whole file in order: header, INF1, DAT1, FLW1, FLI1; each segment appends, so
	 * this order is the file layout.
	 */
	public void salvar(File file) throws Exception {
		// Ajusta o tamanho
		int temp = 16 - (dat1.getSize() % 16);
		if (temp == 16) {
			temp = 0;
		}
		// The total size is written into the header at offset 8 before the header is written out.
		ManipuladorDados.gravarTamanho(cabecalho, 8, this.size + temp);
		FileOutputStream out;

		out = new FileOutputStream(file);
		out.write(cabecalho);
		out.close();
		inf1.salvar(file);
		// The stored size takes the padding together with DAT1, so a save that fails before this
		// point leaves both unpadded and the next save counts the padding once.
		this.size += temp;
		dat1.salvar(file);
		flw1.salvar(file);
		fli1.salvar(file);

	}
}
