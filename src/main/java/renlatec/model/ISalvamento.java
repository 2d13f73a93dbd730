package renlatec.model;

import java.io.File;

/**
 * Interface para salvar o arquivo
 * 
 */
public interface ISalvamento {
	/**
	 * Salva o arquovo
	 * 
	 * @param file
	 *            Arquivo de destino
	 * @throws Exception
	 */
	public void salvar(File file) throws Exception;
}
