/*
 * Loads a BMG file into an editable model, lets the user step through its texts in a Swing window,
 * and commits edits by resizing one text and shifting the address of every later valid pointer.
 * Loading reads the pointer table from fixed offsets, cuts the DAT1 block into one Texto per
 * pointer, and keeps FLW1 and FLI1 as raw blocks. The current index, the active encoding, the
 * optional mapping parser and the optional pixel table are shared state. Every display path reads
 * them, decodes the stored bytes with the current encoding and, when a mapping is loaded, swaps
 * codes for their substitution strings. A second file can be loaded only to be shown beside the
 * first at the same index. The constructor wires the keyboard shortcuts, the encoding menu
 * listeners and the redirection of standard output and error into the debug area.
 */
package renlatec.service;

import renlatec.codificacao.ANSI;
import renlatec.codificacao.ICodificacao;
import renlatec.codificacao.UTF16LE;
import renlatec.codificacao.UTF8;
import renlatec.gui.TelaPrincipal;
import renlatec.model.BmgFile;
import renlatec.model.DAT1;
import renlatec.model.FLI1;
import renlatec.model.FLW1;
import renlatec.model.INF1;
import renlatec.model.Ponteiro;
import renlatec.model.Texto;
import renlatec.util.Caracter;
import renlatec.util.CodigoMapeamento;
import renlatec.util.ConversorTexto;
import renlatec.util.ManipuladorArquivo;
import renlatec.util.ManipuladorDados;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Serviço para arquivo BMG.
 */
public class BmgFileService {
    //Logística de navegação dos diálogos no arquivo BMG
    private int index = 0;//índice do diálogo atual
    //armazena o caminho do arquivo BMG atual carregado
    private File arquivoBmgCorrente = null;
    //armazena o arquivo BMG atual carregado
    private BmgFile bmgFilePrincipal = null;
    //armazena o arquivo referencial ao atual carregado para comparação
    private BmgFile bmgFileComparacao = null;
    //armazena o mapeamento das substituições
    private ConversorTexto parser = null;

    /**
     * Created in the constructor and used for every open, save, save-as and script dialog. It
     * stays null if an earlier setup step throws, and the actions that use it then fail inside
     * their own try blocks, where the error is printed.
     */
    private ManipuladorArquivo manipuladorArquivo = null;

    //armazena os pixels dos caracteres
    private ArrayList<Caracter> pixelCaracteres = null;

    //armazena a codificação ativa
    private ICodificacao codificacao = new UTF16LE();

    /**
     * Construtor que inicia o serviço.
     *
     * @param form A tela principal.
     */
    public BmgFileService(TelaPrincipal form) {
        // Output is redirected before the other steps, so a failure in any later setup step, and
        // every message printed by the catch blocks of this class, appears in the debug area.
        try {
            this.redirecionarSaidaPadraoJTextArea(form);
            this.criarEventos(form);
            this.manipuladorArquivo = new ManipuladorArquivo("config.ini");
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Carrega arquivo BMG principal.
     *
     * @param form A tela principal.
     */
    public void instanciarArquivoBmgPrincipal(TelaPrincipal form) {
        byte[] data = null;
        
        try {
            // The chosen file is read whole into one array, and every offset below indexes into
            // that array.
            File arquivoBmg = this.manipuladorArquivo.abrirArquivoBMG(form);
            data = ManipuladorDados.obterBytes(arquivoBmg);
            
            // The pointer count and pointer size are two-byte values at offsets 40 and 42, and the
            // INF1 size is a four-byte value at 36. The 16 bytes from offset 32 are kept as INF1's
            // raw bytes.
            int numeroPonteiros = ManipuladorDados.obterValorDecimal(data, 40, 2);
            int tamanhoPonteiro = ManipuladorDados.obterValorDecimal(data, 42, 2);
            int sizeINF1 = ManipuladorDados.obterValorDecimal(data, 36, 4);
            byte[] dataINF1 = ManipuladorDados.obterBytesIntervalo(data, 32, 16);
            // The pointer table is read starting at offset 48, right after those 16 bytes.
            ArrayList<Ponteiro> ponteiros = this.iniciarPonteiros(data, sizeINF1, numeroPonteiros, tamanhoPonteiro);
            INF1 inf1 = new INF1(dataINF1, sizeINF1, numeroPonteiros, tamanhoPonteiro, ponteiros);
            
            // DAT1 is located by searching for its tag. The slice starts at the tag and is as long
            // as the four-byte size stored 4 bytes after it, and the text addresses are measured
            // within this slice.
            ArrayList<Texto> textos = this.instanciarMessage(ManipuladorDados.obterBytesIntervalo(data, ManipuladorDados.obterEndereco(data, "DAT1"), 
                                                            ManipuladorDados.obterValorDecimal(data, ManipuladorDados.obterEndereco(data, "DAT1") + 4, 4)), inf1);
            // The first 10 bytes of DAT1 are kept as its header, and the size is read again from
            // the same field for the DAT1 object.
            byte[] cabecalho = ManipuladorDados.obterBytesIntervalo(data, ManipuladorDados.obterEndereco(data, "DAT1"), 10);
            int sizeDAT1 = ManipuladorDados.obterValorDecimal(data, ManipuladorDados.obterEndereco(data, "DAT1") + 4, 4);
            DAT1 dat1 = new DAT1(textos, cabecalho, sizeDAT1);
            
            // FLW1 and FLI1 are optional. A -1 address means the tag was not found, and the block
            // is then stored as null with size 0 and marked invalid.
            int auxFLW1 = ManipuladorDados.obterEndereco(data, "FLW1");
            int sizeFLW1 = 0;
            byte dataFLW1[] = null;
            boolean validoFLW1 = true;
            if (auxFLW1 == -1) {
                validoFLW1 = false;
            } else {
                // FLW1's length comes from its own size field, 4 bytes after its tag, in the same
                // way as DAT1.
                dataFLW1 = ManipuladorDados.obterBytesIntervalo(data, auxFLW1, 
                                                                ManipuladorDados.obterValorDecimal(data, auxFLW1+4, 4));
                sizeFLW1 = dataFLW1.length;
            }
            FLW1 flw1 = new FLW1(dataFLW1, sizeFLW1, validoFLW1);
            
            int auxFLI1 = ManipuladorDados.obterEndereco(data, "FLI1");
            int sizeFLI1 = 0;
            byte dataFLI1[] = null;
            boolean validoFLI1 = true;
            if (auxFLI1 == -1) {
                validoFLI1 = false;
            } else {
                // No length is read for FLI1, so the slice runs from its tag to the end of the
                // file.
                dataFLI1 = ManipuladorDados.obterBytesIntervalo(data, auxFLI1);
                sizeFLI1 = dataFLI1.length;
            }
            FLI1 fli1 = new FLI1(dataFLI1, sizeFLI1, validoFLI1);
            
            // The model is replaced only here, after every block has parsed, so a file that fails
            // to parse leaves the previously loaded model in place. The first 32 bytes and the
            // total file length go in with the blocks.
            this.bmgFilePrincipal = new BmgFile(inf1, dat1, flw1, fli1, data.length, 
                    ManipuladorDados.obterBytesIntervalo(data, 0, 32));
            // The path changes only with the loaded file, so a file that fails to load is never
            // saved over.
            this.arquivoBmgCorrente = arquivoBmg;
            
            //Serviço de Navegação
            this.index = retornarPrimeiroIndiceValido();
            
            //Atualiza a tela
            form.setTitle("Editor Arquivo BMG: " + arquivoBmgCorrente.getName());
            // The label is one-based, so index 0 is shown as 1.
            form.getLblNum().setText((this.index + 1) + "");
            // When a mapping is loaded, codes in the decoded text are replaced by their
            // substitution strings before display. Without a mapping, the raw decoded text is
            // shown.
            if (this.parser != null) {
                form.getTxtMessage().setText(this.parser.parseOutAllCodes(new String(this.bmgFilePrincipal.getDataTexto(this.index), codificacao.getCodificacao())));
            } else {
                form.getTxtMessage().setText(new String(this.bmgFilePrincipal.getDataTexto(this.index), codificacao.getCodificacao()));
            }
            form.getTxtMessage().requestFocus();
            form.getTxtMessage().setCaretPosition(0);
            // The count label includes every pointer, valid or not, so it can be larger than the
            // number of texts reachable with next and previous.
            form.getLblQtdTexto().setText(this.bmgFilePrincipal.getNumeroPonteiros() + "");
            // The controls are enabled only after a successful load. If any step above throws, the
            // catch block skips all of this.
            form.getBtnAnterior().setEnabled(true);
            form.getBtnProximo().setEnabled(true);
            form.getBtnSalvar().setEnabled(true);
            form.getBtnAbrir().setEnabled(true);
            form.getBtnLimpar().setEnabled(true);
            form.getTxtIr().setEnabled(true);
            form.getBtnIr().setEnabled(true);
            form.getBtnCarregarPixels().setEnabled(true);
            form.getBtnLimparPixels().setEnabled(true);
            form.getMenuExtrairScript().setEnabled(true);
            form.getMenuInserirScript().setEnabled(true);
            form.getMenuSalvar().setEnabled(true);
            form.getMenuSalvarComo().setEnabled(true);
            form.getBtnLimparMapeamento().setEnabled(true);
            form.getBtnCarregarMapeamento().setEnabled(true);
            form.getTxtMessage().setEnabled(true);
            form.getTxtMessageComparacao().setEnabled(true);
            form.getTxtPixels().setEnabled(true);
            form.getTxtMessageComparacao().setText("");
            form.getTblMapeamento().setEnabled(true);
            form.getRbMenuUTF16LE().setEnabled(true);
            form.getRbMenuUTF8().setEnabled(true);
            form.getRbMenuANSI().setEnabled(true);
            
            // A comparison file loaded earlier is dropped along with the old main file. Its pane
            // was already cleared above.
            this.bmgFileComparacao = null;
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Instancia o arquivo de comparação.
     *
     * @param form A tela principal.
     */
    public void instanciarArquivoBmgComparacao(TelaPrincipal form) {
        byte[] data = null;
        
        try {
            // Parses the chosen file in the same steps as the main loader, but stores the result
            // only for display. It does not touch the current path, the index, the title or the
            // enabled controls.
            File arquivoBmgComparacao = this.manipuladorArquivo.abrirArquivoBMG(form);
            data = ManipuladorDados.obterBytes(arquivoBmgComparacao);
            
            int numeroPonteiros = ManipuladorDados.obterValorDecimal(data, 40, 2);
            int tamanhoPonteiro = ManipuladorDados.obterValorDecimal(data, 42, 2);
            int sizeINF1 = ManipuladorDados.obterValorDecimal(data, 36, 4);
            byte[] dataINF1 = ManipuladorDados.obterBytesIntervalo(data, 32, 16);
            ArrayList<Ponteiro> ponteiros = this.iniciarPonteiros(data, sizeINF1, numeroPonteiros, tamanhoPonteiro);
            INF1 inf1 = new INF1(dataINF1, sizeINF1, numeroPonteiros, tamanhoPonteiro, ponteiros);
            ArrayList<Texto> textos = this.instanciarMessage(ManipuladorDados.obterBytesIntervalo(data, ManipuladorDados.obterEndereco(data, "DAT1"), 
                                                            ManipuladorDados.obterValorDecimal(data, ManipuladorDados.obterEndereco(data, "DAT1") + 4, 4)), inf1);
            byte[] cabecalho = ManipuladorDados.obterBytesIntervalo(data, ManipuladorDados.obterEndereco(data, "DAT1"), 10);
            int sizeDAT1 = ManipuladorDados.obterValorDecimal(data, ManipuladorDados.obterEndereco(data, "DAT1") + 4, 4);
            DAT1 dat1 = new DAT1(textos, cabecalho, sizeDAT1);
            
            int aux = ManipuladorDados.obterEndereco(data, "FLW1");
            int sizeFLW1 = 0;
            byte dataFLW1[] = null;
            boolean validoFLW1 = true;
            if (aux == -1) {
                validoFLW1 = false;
            } else {
                dataFLW1 = ManipuladorDados.obterBytesIntervalo(data, aux, ManipuladorDados.obterValorDecimal(data, aux+4, 4));
                sizeFLW1 = dataFLW1.length;
            }
            FLW1 flw1 = new FLW1(dataFLW1, sizeFLW1, validoFLW1);
            
            int auxFLI1 = ManipuladorDados.obterEndereco(data, "FLI1");
            int sizeFLI1 = 0;
            byte dataFLI1[] = null;
            boolean validoFLI1 = true;
            if (auxFLI1 == -1) {
                validoFLI1 = false;
            } else {
                dataFLI1 = ManipuladorDados.obterBytesIntervalo(data, auxFLI1);
                sizeFLI1 = dataFLI1.length;
            }
            FLI1 fli1 = new FLI1(dataFLI1, sizeFLI1, validoFLI1);
            
            this.bmgFileComparacao = new BmgFile(inf1, dat1, flw1, fli1, data.length, 
                    ManipuladorDados.obterBytesIntervalo(data, 0, 32));
            
            // The comparison text is shown at the main file's current index, so both panes show
            // the same pointer number.
            if (this.parser != null) {
                form.getTxtMessageComparacao().setText(this.parser.parseOutAllCodes(new String(this.bmgFileComparacao.getDataTexto(this.index), codificacao.getCodificacao())));
            } else {
                form.getTxtMessageComparacao().setText(new String(this.bmgFileComparacao.getDataTexto(this.index), codificacao.getCodificacao()));
            }
            
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Instancia o arquivo de pixel.
     *
     * @param form A tela principal.
     */
    public void instanciarArquivoDePixels(TelaPrincipal form) {
        File arquivo = null;
        
        try {
            // The pixel table is replaced only when reading succeeds, so a failed read leaves the
            // old table in place.
            arquivo = this.manipuladorArquivo.abrirArquivoPixels(form);
            this.pixelCaracteres = this.lerArquivoPixels(arquivo);
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Instancia o arquivo de mapeamento.
     *
     * @param form A tela principal.
     */
    public void instanciarArquivoMapeamento(TelaPrincipal form) {
        File arquivo = null;
        int numeroCodigos = 0;
        // The entries are collected in a local list, so a mapping file that fails partway leaves
        // the previous parser and table untouched.
        ArrayList<CodigoMapeamento> mapeamentos = new ArrayList<>();
        String codigoSubstituicao = "";
        String codigoHexadecimal = "";
        int qtdPixel = 0;
        
        try {
            arquivo = this.manipuladorArquivo.abrirArquivoMapeamento(form);
            
            // The mapping file is read token by token, separated by whitespace: a count, then for
            // each entry a hex byte string, its substitution text and a pixel width. As a result,
            // a substitution cannot contain whitespace.
            Scanner sc = new Scanner(arquivo);
            numeroCodigos = sc.nextInt();

            for (int i = 0; i < numeroCodigos; i++) {
                codigoHexadecimal = sc.next();
                codigoSubstituicao = sc.next();
                qtdPixel = Integer.parseInt(sc.next());
                // Each hex code is turned into bytes and decoded with the encoding active at load
                // time. The encoding listeners do not rebuild the parser, so the mapping keeps the
                // strings made with that encoding.
                CodigoMapeamento mapeamento = new CodigoMapeamento(codigoHexadecimal, codigoSubstituicao, 
                        new String(ManipuladorDados.hexStringToByteArray(codigoHexadecimal), codificacao.getCodificacao()), qtdPixel);
                mapeamentos.add(mapeamento);
            }
            sc.close();
            
            //Cria o objeto tratador de códigos e aplica o mapeamento aos textos carregados
            this.parser = new ConversorTexto(mapeamentos);
            // Both panes are redrawn at the current index, so the new substitutions show at once.
            if (bmgFilePrincipal != null) {
                form.getTxtMessage().setText(this.parser.parseOutAllCodes(new String(bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
            }
            if (bmgFileComparacao != null) {
                form.getTxtMessageComparacao().setText(this.parser.parseOutAllCodes(new String(bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao())));
            }
            
            // The table is emptied before it is refilled, so loading a second mapping replaces the
            // rows instead of adding to them.
            this.limparTabela(form);
            this.carregarTabela(form);
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Lê o arquivo que contém a quantidade de pixels por caractere.
     *
     * @param arquivo O arquivo de pixels.
     */
    private ArrayList<Caracter> lerArquivoPixels(File arquivo) throws Exception {
        // Uses the same layout as the mapping file without the substitution column: a count, then
        // pairs of hex code and integer pixel width. Each code is decoded with the current
        // encoding into the string stored with its width. A file with fewer entries than its count
        // makes Scanner throw, and the caller then keeps its old table.
        String textoOriginal = "";
        ArrayList<Caracter> caracters = new ArrayList<>();
        int qtdPixel = 0;
        int numeroCodigos = 0;
        
        Scanner sc = new Scanner(arquivo);
        numeroCodigos = sc.nextInt();

        for (int i = 0; i < numeroCodigos; i++) {
            textoOriginal = sc.next();
            qtdPixel = sc.nextInt();
            Caracter caractere = new Caracter(qtdPixel, new String(ManipuladorDados.hexStringToByteArray(textoOriginal),
                    codificacao.getCodificacao()));
            caracters.add(caractere);
        }
        sc.close();
        
        return caracters;
    }
    
    /** 
     * Preenche a segunda aba com os textos e a quantidade de pixels por linha.
     * Marca em vermelho as linhas que ultrapassam a quantidade de pixels
     * especificada.
     *
     * @param form A tela principal.
     */
    public void preencherTelaPixels(TelaPrincipal form) {
        // Does nothing until both a main file and a pixel table are loaded.
        if ((this.bmgFilePrincipal != null) && (this.pixelCaracteres != null)) {
            int length = 0;
            boolean flag = false;
            // Widths are measured on the editor's current text, including uncommitted edits, not
            // on the stored bytes.
            String texto = form.getTxtMessage().getText();
            String temp = "";
            // StringTokenizer treats consecutive newlines as one separator, so blank lines get no
            // row in the table.
            StringTokenizer st = new StringTokenizer(texto, "\n");
            // The line limit is the two-byte value at offset 4 of the current pointer's own bytes,
            // so each dialogue can carry its own limit.
            byte[] dataPonteiro = this.bmgFilePrincipal.getDataPonteiro(this.index);

            form.getLblNumPixelLinha().setText(ManipuladorDados.obterValorDecimal(dataPonteiro, 4, 2) + "");
            form.getTxtPixels().setContentType("text/html");
            temp = "<html>\n" +
                "    <body>\n" +
                "        <table border = 0 width = 100% cellspacing = 0>\n";

            while (st.hasMoreTokens()) {
                String line = st.nextToken();
                if (this.parser != null) {
                    // The parser is passed along when a mapping is loaded, because the editor text
                    // then holds substitution strings instead of codes.
                    length = ManipuladorDados.contadorPixelLinha(line, pixelCaracteres, parser);
                } else {
                    length = ManipuladorDados.contadorPixelLinha(line, pixelCaracteres);
                }
                // Only a width strictly above the limit is flagged. With a limit of 200, a
                // 200-pixel line stays plain and a 201-pixel line turns red and bold.
                if (length > ManipuladorDados.obterValorDecimal(dataPonteiro, 4, 2)) {
                    temp = temp + "            <tr height = 5>\n"
                            + "                <td>\n"
                            + "                    <font face = \"Courier New\" color = red size = 3>\n"
                            + "                        <b>" + line + "</b>\n"
                            + "                    </font>\n"
                            + "                </td>\n"
                            + "                <td align = right>\n"
                            + "                    <font face = \"Courier New\" color = red size = 4>\n"
                            + "                        <b>" + length + " pixels</b>\n"
                            + "                    </font>\n"
                            + "                </td>\n"
                            + "            </tr>\n";
                    // A single overlong line is enough to switch the warning label to "Verificar
                    // Linha!".
                    flag = true;
                } else {
                    temp = temp + "            <tr height = 5>\n" +
                        "                <td>\n" +
                        "                    <font face = \"Courier New\" size=3>" + line + "\n" +
                        "                    </font>\n" +
                        "                </td>\n" +
                        "                <td align = right>\n" +
                        "                    <font face = \"Courier New\" size=4>\n" +
                        "                        <b>" + length + " pixels</b>\n" +
                        "                    </font>\n" +
                        "                </td>\n" +
                        "            </tr>\n";
                }
            }

            temp = temp + "        </table>\n" +
                    "    </body>\n" +
                    "</html>";
            form.getTxtPixels().setText(temp);
            if (flag) {
                form.getLblAviso().setText("Verificar Linha!");
            } else {
                form.getLblAviso().setText("--");
            }
        }
    }
    
    /** 
     * Vai para o próximo diálogo.
     *
     * @param form A tela principal.
     */
    public void dialogoProximo(TelaPrincipal form) {
        try {
            // The index moves only through proxPonteiro, which returns either a valid pointer or
            // the unchanged index.
            if (this.bmgFilePrincipal != null) {
                this.index = proxPonteiro();
                if (this.parser != null) {
                    form.getTxtMessage().setText(this.parser.parseOutAllCodes(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
                } else {
                    form.getTxtMessage().setText(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
                }
                form.getLblNum().setText((this.index + 1) + "");
            }
            // The comparison pane is redrawn at the shared index whether or not the index moved,
            // and even when no main file is loaded.
            if (this.bmgFileComparacao != null) {
                if (this.parser != null) {
                    form.getTxtMessageComparacao().setText(this.parser.parseOutAllCodes(new String(this.bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao())));
                } else {
                    form.getTxtMessageComparacao().setText(new String(this.bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao()));
                }
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Vai para o diálogo anterior.
     *
     * @param form A tela principal.
     */
    public void dialogoAnterior(TelaPrincipal form) {
        try {
            if (this.bmgFilePrincipal != null) {
                // Mirrors dialogoProximo, using antPonteiro to find the nearest valid text before
                // the current one.
                this.index = antPonteiro();
                if (this.parser != null) {
                    form.getTxtMessage().setText(this.parser.parseOutAllCodes(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
                } else {
                    form.getTxtMessage().setText(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
                }
                form.getLblNum().setText((index + 1) + "");
            }
            
            if (this.bmgFileComparacao != null) {
                if (this.parser != null) {
                    form.getTxtMessageComparacao().setText(this.parser.parseOutAllCodes(new String(this.bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao())));
                } else {
                    form.getTxtMessageComparacao().setText(new String(this.bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao()));
                }
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Salva o arquivo BMG corrente aberto.
     *
     * @param form A tela principal.
     */
    public void salvarArquivo(TelaPrincipal form) {
        try {
            if (this.bmgFilePrincipal != null) {
                // Writes the model, including every edit committed with salvar, to the path that
                // was loaded or last chosen in save-as. The title then loses its '*' marker.
                this.manipuladorArquivo.salvar(this.arquivoBmgCorrente, this.bmgFilePrincipal);
                if (this.parser != null) {
                    form.getTxtMessage().setText(this.parser.parseOutAllCodes(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
                } else {
                    form.getTxtMessage().setText(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
                }
                form.setTitle("Editor Arquivo BMG: " + this.arquivoBmgCorrente.getName());
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Salva o arquivo BMG corrente aberto em um novo arquivo.
     *
     * @param form A tela principal.
     */
    public void salvarArquivoComo(TelaPrincipal form) {
        try {
            if (this.bmgFilePrincipal != null) {
                // salvarComo returns the file to use from now on, so later plain saves go to the
                // new path.
                this.arquivoBmgCorrente = this.manipuladorArquivo.salvarComo(form, this.arquivoBmgCorrente, this.bmgFilePrincipal);
                if (this.parser != null) {
                    form.getTxtMessage().setText(this.parser.parseOutAllCodes(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
                } else {
                    form.getTxtMessage().setText(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
                }
                form.setTitle("Editor Arquivo BMG: " + this.arquivoBmgCorrente.getName());
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Salva novo texto no arquivo BMG.
     *
     * @param form A tela principal.
     */
    public void salvar(TelaPrincipal form) {
        try {
            // Commits the editor text into the model. Nothing is written to disk until
            // salvarArquivo or salvarArquivoComo runs.
            if (this.bmgFilePrincipal != null) {
                
                if (this.parser != null) {
                    this.modificarTexto(form.getTxtMessage().getText(), this.index, this.parser);
                    // The stored bytes are read back into the editor, so it shows the text as it
                    // will be written, after codes have been mapped in and back out.
                    form.getTxtMessage().setText(this.parser.parseOutAllCodes(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
                } else {
                    this.modificarTexto(form.getTxtMessage().getText(), this.index);
                    form.getTxtMessage().setText(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
                }
                // The '*' in the title marks the model as changed since the last write to disk.
                form.setTitle("Editor Arquivo BMG: *" + this.arquivoBmgCorrente.getName());
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Modifica o endereço.
     *
     * @param diferenca O inteiro que indica a diferença.
     * @param pos O inteiro que indica a posição.
     */
    public void modificarEndereco (int diferenca, int pos) {
        // Moves one pointer by diferenca bytes and keeps the numeric address and the pointer's raw
        // bytes in step. For example, a pointer at 0x40 with diferenca 6 moves to 0x46, and its
        // bytes are rewritten from that value.
        int enderecoTexto = this.bmgFilePrincipal.getEnderecoTextoPonteiro(pos);

        enderecoTexto += diferenca;
        this.bmgFilePrincipal.modificarEndereco(enderecoTexto, pos);

        // The first four bytes are cleared first, so if the hex form of the new address is shorter
        // than four bytes, the bytes it does not cover become zero instead of keeping parts of the
        // old address.
        byte[] data = this.bmgFilePrincipal.getDataPonteiro(pos);
        for (int i = 0; i < 4; i++)
            data[i] = 0x00;

        String aux = ManipuladorDados.intToHexString(enderecoTexto);
        byte[] bytesEndereco = ManipuladorDados.hexStringToByteArray(aux);
        // The byte order of the hex form is reversed before it is copied into the start of the
        // pointer.
        bytesEndereco = ManipuladorDados.inverterBytes(bytesEndereco);
        System.arraycopy(bytesEndereco, 0, data, 0, bytesEndereco.length);
        this.bmgFilePrincipal.setDataPonteiro(data, pos);
    }

    /** 
     * Inicia a lista de ponteiros do INF1.
     *
     * @param data O vetor de bytes.
     * @param size O tamanho do bloco INF1.
     * @param numeroPonteiros O total de ponteiros.
     * @param tamanhoPonteiro O tamanho dos ponteiros.
     */
    private ArrayList<Ponteiro> iniciarPonteiros (byte[] data, int size, int numeroPonteiros, int tamanhoPonteiro) {
        // Reads the pointer table from offset 48. Every pointer except the last takes exactly
        // tamanhoPonteiro bytes. Its first four bytes are its text address, and an address of 0
        // marks the pointer invalid.
        ArrayList<Ponteiro> ponteiros = new ArrayList<>();
        int enderecoTexto;
        boolean valido;
        int k = 48;
        byte[] b;
        int addr = 0;
        for (int i = 0; i < numeroPonteiros - 1; i++) {
            Ponteiro p;
            b = new byte[tamanhoPonteiro];
            for (int j = 0; j < tamanhoPonteiro; j++) {
                b[j] = data[k];
                k++;
            }
            enderecoTexto = ManipuladorDados.obterValorDecimal(b, 0, 4);
            valido = true;
            if (enderecoTexto == 0) {
                valido = false;
            }
            p = new Ponteiro(b, enderecoTexto, valido);
            ponteiros.add(p);
        }

        // addr is where the table would end if the last pointer were also tamanhoPonteiro bytes
        // long, and size + 32 is the end of INF1, which starts at 32. For example, 3 pointers of 8
        // bytes give addr = 2*8 + 48 + 8 = 72. With size 48 the block ends at 80, so the last
        // pointer takes 80 - 72 + 8 = 16 bytes and carries the trailing bytes of the block with
        // it.
        addr = ((numeroPonteiros - 1) * tamanhoPonteiro) + 48 + tamanhoPonteiro;
        if ((size + 32) > addr) {
            Ponteiro p;
            b = new byte[size + 32 - addr + tamanhoPonteiro];
            for (int i = 0; i < size + 32 - addr + tamanhoPonteiro; i++) {
                b[i] = data[k];
                k++;
            }
            enderecoTexto = ManipuladorDados.obterValorDecimal(b, 0, 4);
            valido = true;
            if (enderecoTexto == 0) {
                valido = false;
            }
            p = new Ponteiro(b, enderecoTexto, valido);
            ponteiros.add(p);
        } else {
            // When INF1 ends at or before addr, the last pointer is read at its normal size.
            Ponteiro p;
            b = new byte[tamanhoPonteiro];
            for (int j = 0; j < tamanhoPonteiro; j++) {
                b[j] = data[k];
                k++;
            }
            enderecoTexto = ManipuladorDados.obterValorDecimal(b, 0, 4);
            valido = true;
            if (enderecoTexto == 0) {
                valido = false;
            }
            p = new Ponteiro(b, enderecoTexto, valido);
            ponteiros.add(p);
        }
        return ponteiros;
    }
    
    /** 
     * Modifica o texto.
     *
     * @param texto O String texto.
     * @param numeroTexto O inteiro do número do texto.
     * @param parser O conversor de texto.
     */
    private void modificarTexto(String texto, int numeroTexto, ConversorTexto parser) throws Exception{
        // Substitution strings are turned back into their codes before measuring, so the size
        // difference counts the bytes that will actually be stored.
        texto = parser.parseInAllCodes(texto);
        int tamanhoMessageNovo = texto.getBytes(codificacao.getCodificacao()).length;
        int tamanhoMessageAntigo = this.bmgFilePrincipal.getSizeTexto(numeroTexto);
        // For example, text 3 growing from 20 to 26 bytes gives diferenca 6, and every valid
        // pointer after 3 moves 6 bytes later. A shorter text gives a negative diferenca and moves
        // them earlier.
        int diferenca = tamanhoMessageNovo - tamanhoMessageAntigo;

        // Invalid pointers are skipped, so their address stays 0 and they stay invalid.
        for (int j = numeroTexto + 1; j < this.bmgFilePrincipal.getNumeroPonteiros(); j++)
            if (this.bmgFilePrincipal.ponteiroIsValido(j))
                modificarEndereco (diferenca, j);

        // The stored text is replaced only after the difference has been taken from its old size.
        this.bmgFilePrincipal.modificarTexto(texto.getBytes(codificacao.getCodificacao()), numeroTexto);
    }
    
    /** 
     * Modifica o texto.
     *
     * @param texto O String do texto.
     * @param numeroTexto O inteiro do número do texto.
     */
    private void modificarTexto(String texto, int numeroTexto) throws Exception{
        // Same steps as the mapped version, but the text is encoded as it stands, with no codes
        // restored.
        int tamanhoMessageNovo = texto.getBytes(codificacao.getCodificacao()).length;
        int tamanhoMessageAntigo = this.bmgFilePrincipal.getSizeTexto(numeroTexto);
        int diferenca = tamanhoMessageNovo - tamanhoMessageAntigo;

        for (int j = numeroTexto + 1; j < this.bmgFilePrincipal.getNumeroPonteiros(); j++)
            if (this.bmgFilePrincipal.ponteiroIsValido(j))
                modificarEndereco (diferenca, j);
        this.bmgFilePrincipal.modificarTexto(texto.getBytes(codificacao.getCodificacao()), numeroTexto);
    }
    
    /** 
     * Extrai o script do arquivo BMG para um arquivo de texto.
     *
     * @param form A tela principal.
     */
    public void extrairScript(TelaPrincipal form) {
        try {
            // The texts and the active encoding are handed to the file handler, and the parser
            // goes along only when a mapping is loaded.
            if (this.bmgFilePrincipal != null) {
                if (this.parser != null) {
                    this.manipuladorArquivo.extrairScript(form, this.parser, this.bmgFilePrincipal.getTextos(), this.codificacao);
                } else {
                    this.manipuladorArquivo.extrairScript(form, this.bmgFilePrincipal.getTextos(), this.codificacao);
                }
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Insere o script de um arquivo de texto no arquivo BMG.
     *
     * @param form A tela principal.
     */
    public void inserirScript(TelaPrincipal form) {
        File arquivo = null;
        byte[] data = null;
        String texto = "";
        
        try {
            if (this.bmgFilePrincipal != null) {
                int retorno = JOptionPane.showConfirmDialog(form, "Atenção!\n\nCaso os códigos especiais do script estejam mapeados,"
                        + "\ncarregue o arquivo de mapeamento antes de inseri-lo no"
                        + "\narquivo. Inserir scripts mapeados sem carregar seu"
                        + "\nmapeamento pode causar bugs irreversíveis. Deseja"
                        + "\ncarregar o arquivo de mapeamento antes de prosseguir?\n\n");
                // Cancel or closing the dialog aborts. Yes loads a mapping first, and No goes
                // on without one.
                if ((retorno != JOptionPane.YES_OPTION) && (retorno != JOptionPane.NO_OPTION)) {
                    throw new Exception("Operação de Abrir Script abortada.");
                } else {
                    // Choosing Yes runs the mapping loader first, so the insert uses the newly
                    // loaded parser.
                    if (retorno == JOptionPane.YES_OPTION) {
                        this.instanciarArquivoMapeamento(form);
                    }
                }
                
                arquivo = this.manipuladorArquivo.abrirScript(form);
                // The byte order mark that Extrair Script writes for the active encoding is skipped.
                data = ManipuladorDados.obterBytesIntervalo(ManipuladorDados.obterBytes(arquivo),
                        codificacao.getHexRepresentacao().length() / 2);
                texto = new String(data, codificacao.getCodificacao());
                // Each block is split on the markers, and block i goes to text i. A block with
                // nothing after its marker line clears that text. The title is marked first, so a
                // block that fails still leaves the earlier changes marked as unsaved.
                form.setTitle("Editor Arquivo BMG: *" + this.arquivoBmgCorrente.getName());
                // Block i replaces text i in pointer order, invalid pointers included, so the
                // blocks line up one to one with the file's pointers.
                String[] iTexto = texto.split("\n############");
                // Each call shifts every later valid pointer by that block's own difference, so
                // the shifts add up over the loop.
                for (int i = 0; i < iTexto.length; i++) {
                    String[] tmp = iTexto[i].split("############\n");
                    if (this.parser != null) {
                        if (tmp.length == 1) {
                            modificarTexto("", i, this.parser);
                        } else {
                            modificarTexto(tmp[1], i, this.parser);
                        }
                    } else {
                        if (tmp.length == 1) {
                            modificarTexto("", i);
                        } else {
                            modificarTexto(tmp[1], i);
                        }
                    }
                    
                }
                // The view returns to the first valid text because any text may have changed. The
                // comparison pane is not redrawn here.
                this.index = retornarPrimeiroIndiceValido();

                //Atualiza a tela
                form.getLblNum().setText((this.index + 1) + "");
                if (this.parser != null) {
                    form.getTxtMessage().setText(this.parser.parseOutAllCodes(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
                } else {
                    form.getTxtMessage().setText(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
                }
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
        
    }
    
    /** 
     * Vai para o diálogo de um índice específico.
     *
     * @param form A tela principal.
     */
    public void irParaDialogo(TelaPrincipal form) {
        // The field holds a one-based number. Entering 5 checks that 4 lies between 0 and
        // numeroPonteiros - 1, then shows text 4 and labels it 5.
        try {
            if (this.bmgFilePrincipal != null) {
                if (form.getTxtIr().getText().trim().equals("")) {
                    JOptionPane.showMessageDialog(form, "Campo vazio!");
                } else if ((Integer.parseInt(form.getTxtIr().getText()) - 1 < 0) || 
                        (Integer.parseInt(form.getTxtIr().getText()) - 1 >= this.bmgFilePrincipal.getNumeroPonteiros())) {
                    JOptionPane.showMessageDialog(form, "Posição inválida!");
                } else {
                    // Next and previous skip invalid pointers, but a direct jump to one is refused
                    // with a message, so the index never lands on an invalid pointer.
                    if (this.bmgFilePrincipal.ponteiroIsValido(Integer.parseInt(form.getTxtIr().getText()) - 1)) {
                        if (this.parser != null) {
                            form.getTxtMessage().setText(this.parser.parseOutAllCodes(new String(this.bmgFilePrincipal.getDataTexto(Integer.parseInt(form.getTxtIr().getText()) - 1), codificacao.getCodificacao())));
                        } else {
                            form.getTxtMessage().setText(new String(this.bmgFilePrincipal.getDataTexto(Integer.parseInt(form.getTxtIr().getText()) - 1), codificacao.getCodificacao()));
                        }
                        
                        if (this.bmgFileComparacao != null) {
                            if (this.parser != null) {
                                form.getTxtMessageComparacao().setText(this.parser.parseOutAllCodes(new String(this.bmgFileComparacao.getDataTexto(Integer.parseInt(form.getTxtIr().getText()) - 1), codificacao.getCodificacao())));
                            } else {
                                form.getTxtMessageComparacao().setText(new String(this.bmgFileComparacao.getDataTexto(Integer.parseInt(form.getTxtIr().getText()) - 1), codificacao.getCodificacao()));
                            }
                        }

                        // The index changes only after both panes have been updated, so a failure
                        // while showing a text keeps the previous index.
                        index = Integer.parseInt(form.getTxtIr().getText()) - 1;
                        form.getLblNum().setText(form.getTxtIr().getText());
                    } else {
                        JOptionPane.showMessageDialog(form, "Ponteiro da posição inválido. Escolha outro diálogo!");
                    }
                }
            }
            // The field is cleared on every path that does not throw. After a parse error, it
            // still holds the bad input.
            form.getTxtIr().setText("");
        } catch (Exception ex) {
            // Non-numeric input makes parseInt throw, and any failure here is shown to the user in
            // a dialog instead of being printed to the debug area.
            JOptionPane.showMessageDialog(form, "Entrada inválida");
        }
        // Focus returns to the editor even after an error.
        form.getTxtMessage().requestFocus();
        form.getTxtMessage().setCaretPosition(0);
        
    }
    
    /** 
     * Limpa os dados dos pixels.
     *
     * @param form A tela principal.
     */
    public void limparTelaPixels(TelaPrincipal form) {
        // With the table gone, preencherTelaPixels does nothing until a new pixel file is loaded.
        this.pixelCaracteres = null;
        form.getTxtPixels().setText("");
        form.getLblNumPixelLinha().setText("--");
        form.getLblAviso().setText("--");
    }
    
    /** 
     * Limpa o bmgFileComparacao.
     *
     * @param form A tela principal.
     */
    public void limparBmgFileComparacao(TelaPrincipal form) {
        form.getTxtMessageComparacao().setText("");
        // Later navigation no longer redraws the comparison pane once this is null.
        this.bmgFileComparacao = null;
    }
    
    /** 
     * Limpa o mapeamento.
     *
     * @param form A tela principal.
     */
    public void limparMapeamento(TelaPrincipal form) {
        try {
            // After the parser is dropped, both panes show the raw decoded text with the codes
            // left in place.
            this.limparTabela(form);
            this.parser = null;
            if (this.bmgFilePrincipal != null) {
                form.getTxtMessage().setText(new String(this.bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
            }
            if (this.bmgFileComparacao != null) {
                form.getTxtMessageComparacao().setText(new String(this.bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao()));
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }
    
    /** 
     * Procura o próximo dialogo válido.
     */
    private int proxPonteiro () {
        // Returns the nearest valid index after index, or index itself when there is none. For
        // example, with 3 and 4 invalid and 5 valid, index 2 moves to 5. If every pointer from 3
        // to the last were invalid, the index would stay at 2.
        int i = index + 1;
        boolean flag = false;

        // The current text is already the last pointer, so there is nothing to move to.
        if (i > this.bmgFilePrincipal.getNumeroPonteiros() - 1)
            return index;

        while ((!this.bmgFilePrincipal.ponteiroIsValido(i))) {
            if (i < this.bmgFilePrincipal.getNumeroPonteiros() -1)
                i++;
            else {
                flag = true;
                break;
            }
        }

        if (flag)
            return index;
        else
            return i;
    }
    
    /** 
     * Procura o dialogo anterior válido.
     */
    private int antPonteiro () {
        // Works like proxPonteiro but moves towards 0. With 1 invalid and 0 valid, index 2 moves
        // to 0. If 0 were invalid too, the index would stay at 2.
        int i = index - 1;
        boolean flag = false;

        if (i < 0)
            return index;

        while ((!this.bmgFilePrincipal.ponteiroIsValido(i))) {
            if (i > 0)
                i--;
            else {
                flag = true;
                break;
            }
        }
        if (flag)
            return index;
        else
            return i;
    }
    
    /** 
     * Retorna o primeiro índice válido.
     */
    private int retornarPrimeiroIndiceValido() {
        // Scans up from 0 for the first valid pointer. The loader and the script insert use it so
        // the view starts on a text that exists.
        int i = 0;
        
        while ((!this.bmgFilePrincipal.ponteiroIsValido(i))) {
            i++;
        }
        
        return i;
    }
    
    /** 
     * Carrega a tabela com o mapeamento atual.
     *
     * @param form A tela principal.
     */
    private void carregarTabela(TelaPrincipal form) {
        // Puts the form's shared model on the table, then adds one row per mapping entry holding
        // its hex code and its substitution. Callers clear the model first.
        form.getTblMapeamento().setModel(form.getModelo());

        for (int i = 0; i < this.parser.getNumeroCodigos(); i++) {
            form.getModelo().addRow(new Object[]{this.parser.getMapeamentos().get(i).getTextoHexadecimal(), 
                this.parser.getMapeamentos().get(i).getTextoSubstituicao()});
        }
    }
    
    /** 
     * Limpa a tabela com o mapeamento atual.
     *
     * @param form A tela principal.
     */
    private void limparTabela(TelaPrincipal form) {
        // The row count is read once because each removal shrinks it. A loop tested against
        // getRowCount() would stop halfway: with 4 rows it would remove two and leave two.
        int qtdLinhas = form.getModelo().getRowCount();
        for(int i = 0; i < qtdLinhas; i++) {
            form.getModelo().removeRow(0);
        }
    }
    
    /** 
     * Inicia a lista de textos baseado nos ponteiros.
     */
    private ArrayList<Texto> instanciarMessage(byte[] data, INF1 inf1) {
        // Cuts the DAT1 slice into one Texto per pointer, in pointer order. A text ends where the
        // next valid pointer's text begins, and an invalid pointer gets an empty Texto, so list
        // positions match pointer numbers.
        int msgSize = 0;
        int k = 0;
        int i = 0;
        int j = 0;
        boolean flag = true;
        byte[] b;
        ArrayList<Texto> textos = new ArrayList<>();

        while (i < inf1.getNumeroPonteiros()) {
            if (!inf1.ponteiroIsValido(i)) {
                textos.add(new Texto(new byte[0], 0));
                i++;
            } else {
                // Addresses are counted from 8 bytes into the slice, so that offset is added
                // before reading.
                k = inf1.getEnderecoTextoPonteiro(i) + 8;

                if (i < inf1.getNumeroPonteiros() - 1) {
                    j = i + 1;
                    //Pula os ponteiros inválidos
                    while (!inf1.ponteiroIsValido(j)) {
                        if (j < inf1.getNumeroPonteiros() - 1) {
                            j++;
                        }
                        else {
                            // When every pointer after i is invalid, text i runs to the end of the
                            // slice and the outer loop stops, so no empty entries are added for
                            // those trailing pointers.
                            msgSize = data.length - inf1.getEnderecoTextoPonteiro(i) - 8;
                            b = new byte [msgSize];
                            for (int h = 0; h < msgSize; h++) {
                                b[h] = data[k];
                                k++;
                            }
                            textos.add(new Texto(b, b.length));
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        // For example, take pointers 0 and 2 with addresses 2 and 22, pointer 1
                        // invalid, and a 40-byte slice. Text 0 is the 20 bytes starting at 10,
                        // text 1 is empty, and text 2 is 40 - 22 - 8 = 10 bytes starting at 30.
                        msgSize = inf1.getEnderecoTextoPonteiro(j) - inf1.getEnderecoTextoPonteiro(i);//mensagem com final
                        b = new byte [msgSize];
                        for (int h = 0; h < msgSize; h++) {
                            b[h] = data[k];
                            k++;
                        }
                        textos.add(new Texto(b, b.length));
                        flag = true;
                        i++;
                    } else {
                        break;
                    }
                } else {
                    // The last pointer, when valid, runs to the end of the slice.
                    msgSize = data.length - inf1.getEnderecoTextoPonteiro(inf1.getNumeroPonteiros() - 1) - 8;
                    b = new byte [msgSize];
                    for (int l = 0; l < msgSize; l++) {
                        b[l] = data[k];
                        k++;
                    }
                    textos.add(new Texto(b, b.length));
                    break;
                }
            }
        }
        return textos;
    }
    
    /** 
     * Reencaminha qualquer saída de texto para o TextDebug.
     *
     * @param form A tela principal.
     */
    private void redirecionarSaidaPadraoJTextArea(final TelaPrincipal form) {
        // Every byte written through System.out or System.err is appended to the debug area, and
        // autoflush makes each println show at once.
        OutputStream out = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                // enviar o caractere para o JTextArea
                updateTextArea(String.valueOf((char) b), form);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // enviar a cadeia de caracteres para o JTextArea
                updateTextArea(new String(b, off, len), form);
            }

            @Override
            public void write(byte[] b) throws IOException {
                // Whole arrays go through the offset version, so both array paths build the string
                // the same way.
                write(b, 0, b.length);
            }
        };

        // redirecionando a saída padrão para a saída JTextArea
        System.setOut(new PrintStream(out, true));
        // System.err goes to the same area, so the messages from every catch block appear there
        // too.
        System.setErr(new PrintStream(out, true));
    }
    
    private void updateTextArea(final String text, final TelaPrincipal form) {
        // Appending is queued on the Swing event thread because writes can come from any thread,
        // and Swing components are meant to be changed only on that thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                form.getTxtDebug().append(text);
            }
        });
    }
    
    /** 
     * Cria os atalhos de teclado e os eventos do menu de codificação.
     *
     * @param form A tela principal.
     */
    private void criarEventos(final TelaPrincipal form) {
        // Ctrl+I, Ctrl+P and Ctrl+S are bound with WHEN_IN_FOCUSED_WINDOW, so they work while
        // focus is in the editor and not only on the buttons.
        form.getBtnAnterior().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK), "anterior");
        form.getBtnAnterior().getActionMap().put("anterior", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialogoAnterior(form);
                // The pixel view is rebuilt after each move because it measures the editor's
                // current text.
                preencherTelaPixels(form);
                form.getTxtMessage().requestFocus();
                form.getTxtMessage().setCaretPosition(0);
            }
        });
        form.getBtnProximo().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK), "proximo");
        form.getBtnProximo().getActionMap().put("proximo", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialogoProximo(form);
                preencherTelaPixels(form);
                form.getTxtMessage().requestFocus();
                form.getTxtMessage().setCaretPosition(0);
            }
        });
        form.getBtnSalvar().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), "preSalvar");
        form.getBtnSalvar().getActionMap().put("preSalvar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The caret position is saved before salvar replaces the editor text and restored
                // afterwards, so the user keeps their place while editing.
                int pos = form.getTxtMessage().getCaretPosition();
                salvar(form);
                preencherTelaPixels(form);
                form.getTxtMessage().requestFocus();
                form.getTxtMessage().setCaretPosition(pos);
            }
        });
        
        // Each encoding item sets the active encoding and decodes the stored bytes of both panes
        // again. The encoding changes only when a main file is loaded; otherwise the comparison
        // pane is redrawn with the encoding already in use.
        form.getRbMenuUTF16LE().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    if (bmgFilePrincipal != null) {
                        codificacao = new UTF16LE();
                        if (parser != null) {
                            form.getTxtMessage().setText(parser.parseOutAllCodes(new String(bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
                        } else {
                            form.getTxtMessage().setText(new String(bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
                        }
                        preencherTelaPixels(form);
                    }
                    if (bmgFileComparacao != null) {
                        if (parser != null) {
                            form.getTxtMessageComparacao().setText(parser.parseOutAllCodes(new String(bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao())));
                        } else {
                            form.getTxtMessageComparacao().setText(new String(bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao()));
                        }
                    }
                } catch (Exception ex) {
                    System.err.println(ex.getMessage());
                }
            }
        });
        
        // Works like the UTF-16LE item but sets UTF8.
        form.getRbMenuUTF8().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    if (bmgFilePrincipal != null) {
                        codificacao = new UTF8();
                        if (parser != null) {
                            form.getTxtMessage().setText(parser.parseOutAllCodes(new String(bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
                        } else {
                            form.getTxtMessage().setText(new String(bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
                        }
                        preencherTelaPixels(form);
                    }
                    if (bmgFileComparacao != null) {
                        if (parser != null) {
                            form.getTxtMessageComparacao().setText(parser.parseOutAllCodes(new String(bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao())));
                        } else {
                            form.getTxtMessageComparacao().setText(new String(bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao()));
                        }
                    }
                } catch (Exception ex) {
                    System.err.println(ex.getMessage());
                }
            }
        });
        
        // Works like the UTF-16LE item but sets ANSI.
        form.getRbMenuANSI().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    if (bmgFilePrincipal != null) {
                        codificacao = new ANSI();
                        if (parser != null) {
                            form.getTxtMessage().setText(parser.parseOutAllCodes(new String(bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao())));
                        } else {
                            form.getTxtMessage().setText(new String(bmgFilePrincipal.getDataTexto(index), codificacao.getCodificacao()));
                        }
                        preencherTelaPixels(form);
                    }
                    if (bmgFileComparacao != null) {
                        if (parser != null) {
                            form.getTxtMessageComparacao().setText(parser.parseOutAllCodes(new String(bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao())));
                        } else {
                            form.getTxtMessageComparacao().setText(new String(bmgFileComparacao.getDataTexto(index), codificacao.getCodificacao()));
                        }
                    }
                } catch (Exception ex) {
                    System.err.println(ex.getMessage());
                }
            }
        });
    }
}
