/*
 * Shows Swing file dialogs for opening BMG, mapping, pixel and script files and for saving BMG
 * files or extracted scripts, and remembers the last folder used across runs. The constructor
 * reads that folder from the first line of a property file. Each approved dialog then replaces
 * diretorioCorrente and rewrites the property file with the new folder. Cancelling any dialog
 * throws an Exception carrying a message rather than returning null, so callers must catch it.
 * Script extraction writes an encoding prefix followed by numbered text blocks.
 */
package renlatec.util;

import renlatec.codificacao.ICodificacao;
import renlatec.gui.TelaPrincipal;
import renlatec.model.BmgFile;
import renlatec.model.Texto;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ManipuladorArquivo {

	/**
	 * Folder every chooser opens in; set by the constructor and replaced after each approved
	 * dialog.
	 */
	private File diretorioCorrente = null;

	/**
	 * Path of the one-line file that keeps the last folder between runs.
	 */
	private String arquivoPropriedade = "";

	public ManipuladorArquivo(String arquivoPropriedade) throws Exception {
		this.arquivoPropriedade = arquivoPropriedade;
		// Must run after arquivoPropriedade is set, because it reads and may overwrite that file.
		definirEGravarDiretorioCorrente();
	}

	/**
	 * Starts from the home folder and switches to the stored path only when the property file
	 * exists, has a first line and that path exists; in every other case it rewrites the property
	 * file with the home path.
	 */
	private void definirEGravarDiretorioCorrente() throws Exception {
		// obter diretorio home como padrao
		File retorno = new File(System.getProperty("user.home"));

		File arquivo = new File(arquivoPropriedade);

		if (arquivo.exists()) {
			Scanner sc = new Scanner(arquivo);
			if (sc.hasNextLine()) {
				String caminho = sc.nextLine();
				// Only exists() is checked, so a stored path naming a plain file is accepted as
				// the starting point too.
				arquivo = new File(caminho);
				if (arquivo.exists()) {
					retorno = arquivo;
				} else {
					escreverArquivoConfigIni(System.getProperty("user.home"));
				}
			} else {
				escreverArquivoConfigIni(System.getProperty("user.home"));
			}
			sc.close();
		} else {
			escreverArquivoConfigIni(System.getProperty("user.home"));
		}

		diretorioCorrente = retorno;
	}

	private void escreverArquivoConfigIni(String caminho) throws Exception {
		// FileWriter truncates the file, so it always holds just the newest path.
		BufferedWriter fr = new BufferedWriter(new FileWriter(arquivoPropriedade));
		fr.write(caminho);
		fr.flush();
		fr.close();
	}

	/**
	 * The header is checked before the folder is remembered, so an invalid file throws and leaves
	 * diretorioCorrente and the property file untouched.
	 */
	public File abrirArquivoBMG(TelaPrincipal form) throws Exception {

		File arquivo = null;

		FileFilter bmgFileFilter = new FileFilter() {

			// Allow only BMG files to be selected.
			public boolean accept(File file) {
				// endsWith is case-sensitive, so names ending in ".BMG" are hidden; directories
				// pass so the user can navigate.
				return file.getAbsolutePath().endsWith(".bmg") || file.isDirectory();
			}

			public String getDescription() {
				return "Arquivos BMG";
			}
		};

		JFileChooser arquivoEscolhido = new JFileChooser(diretorioCorrente);
		arquivoEscolhido.setDialogTitle("Abrir Aqruivo BMG");
		arquivoEscolhido.setFileFilter(bmgFileFilter);

		int returnVal = arquivoEscolhido.showOpenDialog(form);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			// testar passando os bytes
			this.verificarBmgFile(ManipuladorDados.obterBytes(arquivoEscolhido.getSelectedFile()));

			arquivo = arquivoEscolhido.getSelectedFile();

			diretorioCorrente = arquivoEscolhido.getCurrentDirectory();

			escreverArquivoConfigIni(diretorioCorrente.getAbsolutePath());

			System.out.println("Arquivo BMG aberto: " + arquivoEscolhido.getSelectedFile().getAbsolutePath());
		} else {
			throw new Exception("Operação de Abrir Arquivo BMG abortada.");
		}

		return arquivo;

	}

	/**
	 * Decodes the first eight bytes as UTF-8 and requires the magic text "MESGbmg1"; a file
	 * shorter than eight bytes throws an index exception instead of the message.
	 */
	private void verificarBmgFile(byte[] data) throws Exception {
		byte[] temp = new byte[8];

		for (int i = 0; i < 8; i++) {
			temp[i] = data[i];
		}

		String str = new String(temp, "UTF-8");

		if (!str.equals("MESGbmg1")) {
			throw new Exception("O arquivo não é um BMG File válido!");
		}

	}

	/**
	 * Same flow as abrirArquivoBMG without the header check; only the ".bmap" filter, titles and
	 * messages differ.
	 */
	public File abrirArquivoMapeamento(TelaPrincipal form) throws Exception {

		File arquivo = null;

		FileFilter mapeamentoFileFilter = new FileFilter() {

			// Allow only MAP files to be selected.
			public boolean accept(File file) {
				return file.getAbsolutePath().endsWith(".bmap") || file.isDirectory();
			}

			public String getDescription() {
				return "Arquivo de Mapeamento";
			}
		};

		JFileChooser arquivoEscolhido = new JFileChooser(diretorioCorrente);
		arquivoEscolhido.setDialogTitle("Abrir Aqruivo de Mapeamento");
		arquivoEscolhido.setFileFilter(mapeamentoFileFilter);

		int returnVal = arquivoEscolhido.showOpenDialog(form);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			arquivo = arquivoEscolhido.getSelectedFile();
			diretorioCorrente = arquivoEscolhido.getCurrentDirectory();

			escreverArquivoConfigIni(diretorioCorrente.getAbsolutePath());
			System.out.println("Arquivo de Mapeamento aberto: " + arquivoEscolhido.getSelectedFile().getAbsolutePath());
		} else {
			throw new Exception("Operação de Abrir Arquivo de Mapeamento abortada.");
		}

		return arquivo;

	}

	/**
	 * Same flow as abrirArquivoBMG without the header check, using the ".pixel" filter.
	 */
	public File abrirArquivoPixels(TelaPrincipal form) throws Exception {

		File arquivo = null;

		FileFilter pixelsFileFilter = new FileFilter() {

			// Allow only PIXEL files to be selected.
			public boolean accept(File file) {
				return file.getAbsolutePath().endsWith(".pixel") || file.isDirectory();
			}

			public String getDescription() {
				return "Arquivo de Pixels";
			}
		};

		JFileChooser arquivoEscolhido = new JFileChooser(diretorioCorrente);
		arquivoEscolhido.setDialogTitle("Abrir Aqruivo de Pixels");
		arquivoEscolhido.setFileFilter(pixelsFileFilter);

		int returnVal = arquivoEscolhido.showOpenDialog(form);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			arquivo = arquivoEscolhido.getSelectedFile();
			diretorioCorrente = arquivoEscolhido.getCurrentDirectory();

			escreverArquivoConfigIni(diretorioCorrente.getAbsolutePath());
			System.out.println("Arquivo de Pixel aberto: " + arquivoEscolhido.getSelectedFile().getAbsolutePath());
		} else {
			throw new Exception("Operação de Abrir Arquivo de Pixels abortada.");
		}

		return arquivo;

	}

	/**
	 * Decodes each entry with the chosen charset and lets the parser rewrite its control codes.
	 * Each text is placed between a numbered marker line and a closing marker, and the result is
	 * written to a file picked in a save dialog.
	 */
	public void extrairScript(TelaPrincipal form, ConversorTexto parser, ArrayList<Texto> textos,
			ICodificacao codificacao) throws Exception {

		String str = "";

		// The override asks before overwriting. Answering No returns without approving, so the
		// dialog stays open for another name. Closing the confirm box gives a value other than
		// NO_OPTION, so the selection goes ahead.
		JFileChooser arquivoEscolhido = new JFileChooser(diretorioCorrente) {

			// modify the JFileChooser with new approval logic
			@Override
			public void approveSelection() {

				final File file = getSelectedFile();

				if (file.exists()) {
					String msg = "\"{0}\" já existe.\nDeseja substituí-lo?";
					msg = MessageFormat.format(msg, file.getName());
					String title = "Confirmar Salvar como";
					int option = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);

					if (option == JOptionPane.NO_OPTION) // user does not want
															// to replace file
					{
						// return and let user potentially select a different
						// file
						return;
					}

				}

				// let the superclass do the real work
				super.approveSelection();
			}
		};

		// The filter only limits what is listed; no ".txt" is added to a typed name.
		arquivoEscolhido.setFileFilter(new FileNameExtensionFilter("Arquivo de Texto (*.txt)", "txt"));

		arquivoEscolhido.setDialogTitle("Extrair Script");

		int returnVal = arquivoEscolhido.showSaveDialog(form);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			for (int i = 0; i < textos.size(); i++) {

				// Numbering starts at 1, and no newline follows the closing marker, e.g. two
				// entries A and B give
				// "1############\nA\n############2############\nB\n############".
				str = str + (i + 1) + "############\n"
						+ parser.parseOutAllCodes(new String(textos.get(i).getData(), codificacao.getCodificacao()))
						+ "\n############";
			}

			// Bytes parsed from the encoding's hex string go ahead of the text, so the file starts
			// with them.
			byte[] prefixo = ManipuladorDados.hexStringToByteArray(codificacao.getHexRepresentacao());
			// Encodes with the same charset used to decode the entries, so the bytes round-trip
			// through one encoding.
			byte[] conteudo = str.getBytes(codificacao.getCodificacao());
			byte[] dados = new byte[prefixo.length + conteudo.length];

			System.arraycopy(prefixo, 0, dados, 0, prefixo.length);
			System.arraycopy(conteudo, 0, dados, prefixo.length, conteudo.length);

			// Opening the stream replaces any existing file; approveSelection has already asked
			// about that.
			FileOutputStream out = new FileOutputStream(arquivoEscolhido.getSelectedFile());
			out.write(dados);
			out.close();

			diretorioCorrente = arquivoEscolhido.getCurrentDirectory();
			escreverArquivoConfigIni(diretorioCorrente.getAbsolutePath());
			System.out.println("Script extraído para o arquivo: " + arquivoEscolhido.getSelectedFile().getAbsolutePath());

		} else {
			throw new Exception("Operação de Extrair Script abortada.");
		}

	}

	/**
	 * Same as the parser overload but writes each decoded text unchanged, so control codes stay as
	 * the charset decoded them.
	 */
	public void extrairScript(TelaPrincipal form, ArrayList<Texto> textos, ICodificacao codificacao) throws Exception {

		String str = "";

		JFileChooser arquivoEscolhido = new JFileChooser(diretorioCorrente) {

			// modify the JFileChooser with new approval logic
			@Override
			public void approveSelection() {

				final File f = getSelectedFile();

				if (f.exists()) {
					String msg = "\"{0}\" já existe.\nDeseja substituí-lo?";
					msg = MessageFormat.format(msg, f.getName());
					String title = "Confirmar Salvar como";
					int option = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);

					if (option == JOptionPane.NO_OPTION) {
						// return and let user potentially select a different
						// file
						return;
					}
				}
				// let the superclass do the real work
				super.approveSelection();
			}
		};

		arquivoEscolhido.setFileFilter(new FileNameExtensionFilter("Arquivo de Texto (*.txt)", "txt"));

		arquivoEscolhido.setDialogTitle("Extrair Script");

		int returnVal = arquivoEscolhido.showSaveDialog(form);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			for (int i = 0; i < textos.size(); i++) {

				str = str + (i + 1) + "############\n"
						+ new String(textos.get(i).getData(), codificacao.getCodificacao()) + "\n############";
			}

			byte[] prefixo = ManipuladorDados.hexStringToByteArray(codificacao.getHexRepresentacao());
			byte[] conteudo = str.getBytes(codificacao.getCodificacao());
			byte[] dados = new byte[prefixo.length + conteudo.length];

			System.arraycopy(prefixo, 0, dados, 0, prefixo.length);
			System.arraycopy(conteudo, 0, dados, prefixo.length, conteudo.length);

			FileOutputStream out = new FileOutputStream(arquivoEscolhido.getSelectedFile());
			out.write(dados);
			out.close();

			diretorioCorrente = arquivoEscolhido.getCurrentDirectory();
			escreverArquivoConfigIni(diretorioCorrente.getAbsolutePath());
			System.out.println("Script extraído para o arquivo: " + arquivoEscolhido.getSelectedFile().getAbsolutePath());

		} else {
			throw new Exception("Operação de Extrair Script abortada.");
		}

	}

	/**
	 * Only picks a .txt file and records its folder; the file is not read here.
	 */
	public File abrirScript(TelaPrincipal form) throws Exception {

		File arquivo = null;

		FileFilter scriptFileFilter = new FileFilter() {

			// Allow only text files to be selected.
			public boolean accept(File file) {
				return file.getAbsolutePath().endsWith(".txt") || file.isDirectory();
			}

			public String getDescription() {
				return "Arquivo de Texto";
			}
		};

		JFileChooser arquivoEscolhido = new JFileChooser(diretorioCorrente);
		arquivoEscolhido.setDialogTitle("Abrir Script para Inserção");
		arquivoEscolhido.setFileFilter(scriptFileFilter);

		int returnVal = arquivoEscolhido.showOpenDialog(form);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			arquivo = arquivoEscolhido.getSelectedFile();

			diretorioCorrente = arquivoEscolhido.getCurrentDirectory();

			escreverArquivoConfigIni(diretorioCorrente.getAbsolutePath());

			System.out.println(
					"Arquivo de Script aberto para inserção: " + arquivoEscolhido.getSelectedFile().getAbsolutePath());
		} else {
			throw new Exception("Operação de Abrir Script abortada.");
		}

		return arquivo;

	}

	/**
	 * bmgFile.salvar runs before the folder is recorded, so an exception while saving leaves
	 * diretorioCorrente and the property file unchanged.
	 */
	public File salvarComo(TelaPrincipal form, File arquivoBmgCorrente, BmgFile bmgFile) throws Exception {

		File arquivo = null;

		JFileChooser arquivoEscolhido = new JFileChooser(diretorioCorrente) {

			public void approveSelection() {
				File arquivo = getSelectedFile();

				if (arquivo.exists()) {
					String msg = "\"{0}\" já existe.\nDeseja substituí-lo?";
					msg = MessageFormat.format(msg, arquivo.getName());

					String title = "Confirmar Salvar como";
					int option = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);

					if (option == JOptionPane.NO_OPTION) {
						// return and let user potentially select a different
						// file
						return;
					}
				}
				super.approveSelection();
			}
		};

		arquivoEscolhido.setFileFilter(new FileNameExtensionFilter("Arquivo BMG (*.bmg)", "bmg"));

		arquivoEscolhido.setDialogTitle("Salvar Aqruivo BMG");

		int returnVal = arquivoEscolhido.showSaveDialog(form);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			bmgFile.salvar(arquivoEscolhido.getSelectedFile());

			arquivo = arquivoEscolhido.getSelectedFile();

			diretorioCorrente = arquivoEscolhido.getCurrentDirectory();

			escreverArquivoConfigIni(diretorioCorrente.getAbsolutePath());
			System.out.println("Arquivo BMG Salvo Como: " + arquivoEscolhido.getSelectedFile().getAbsolutePath());
		} else {
			throw new Exception("Operação de Salvar Arquivo Como abortada.");
		}

		return arquivo;

	}

	/**
	 * Writes straight to the given file, with no dialog, no overwrite prompt and no change to the
	 * remembered folder.
	 */
	public void salvar(File arquivoCorrente, BmgFile bmgFile) throws Exception {

		bmgFile.salvar(arquivoCorrente);

		System.out.println("Arquivo BMG Salvo: " + arquivoCorrente.getAbsolutePath());
	}

}
