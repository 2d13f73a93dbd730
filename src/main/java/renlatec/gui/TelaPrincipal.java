/*
 * Builds the main Swing window of a BMG file editor and forwards each user action to one
 * BmgFileService, which is handed this frame and reads and updates its components through the
 * public getters. The constructor creates the components, gives the frame to the service, swaps in
 * a read-only table model, wires Enter in the jump field, applies the system look and feel and
 * sets a monospaced font. Every button starts disabled, and the only enabled menu items are Abrir,
 * Sair and Sobre. Most handlers call one service method and then preencherTelaPixels, so the pixel
 * pane follows the new dialog state.
 */
package renlatec.gui;

import renlatec.service.BmgFileService;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 *
 * Classe principal do programa.
 *
 */
public class TelaPrincipal extends javax.swing.JFrame {

    /**
     * Two-column model ("Código", "Equivalencia") that the service fills through getModelo. It
     * stays null until the constructor builds it, which happens after the service has been
     * created.
     */
    private javax.swing.table.DefaultTableModel modelo = null;          // Variavel de controle para o JTable
    /**
     * Single service instance shared by every handler. Each call passes this frame so the service
     * can reach the widgets through the getters.
     */
    private BmgFileService bmgFileService = null; // Classe que adquiri os arquivos e controla a interface

    /**
     * Construtor da classe
     *
     * (1) Configura a interface do Swing para ser igual ao do SO (2)
     * Preenchimento o JTable para todas as colunas serem "read only". (3)
     * Preenchimento o KeyListener do txtIr (4) Configuração da fonte dos
     * componentes de texto
     *
     */
    public TelaPrincipal() {
        // Must run first because every later step (the txtIr listener, the table model swap, the
        // font setup) uses component fields that initComponents assigns. Without it those calls
        // would throw NullPointerException.
        initComponents();

        // Maximizes after initComponents has already called pack, so the packed size only matters
        // when the user restores the window.
        this.setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);

        this.setTitle("Editor Arquivo BMG");
        // The service is built while modelo is still null and the table still shows the
        // placeholder model from initComponents. Anything it reads from the frame during its own
        // construction sees that state.
        this.bmgFileService = new BmgFileService(this);

        //(2)
        this.modelo = new DefaultTableModel(new Object[]{"Código", "Equivalencia"}, 0) {
            // Returns false for every row and column, so double-clicking a cell never opens an
            // editor. Mapping rows can only change through calls on the model.
            @Override
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };

        //(3)
        txtIr.addKeyListener(new java.awt.event.KeyAdapter() {
            // Listens on keyPressed so Enter triggers the jump as soon as the key goes down. The
            // key event is not consumed, so other keys still reach the text field normally.
            @Override
            public void keyPressed(java.awt.event.KeyEvent tecla) {
                switch (tecla.getKeyCode()) {
                    // Enter runs the same path as clicking Ir, including the pixel refresh.
                    // Passing null is harmless because btnIrActionPerformed never reads its event
                    // argument.
                    case java.awt.event.KeyEvent.VK_ENTER:
                        btnIrActionPerformed(null);
                        break;

                    // Any other key does nothing here and is left to the text field's default
                    // handling.
                    default:
                        break;
                }
            }
        });

        // Replaces the four-row placeholder model that initComponents installed. From here on the
        // table starts with zero rows and non-editable cells.
        this.tblMapeamento.setModel(this.modelo);

        //(1)
        try {
            // Any exception from loading the system look and feel is swallowed, and the window
            // keeps whatever look and feel was already active.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
            // The components already exist under the previous look and feel, so the whole tree
            // must be refreshed for the new UI delegates to take effect.
            javax.swing.SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception ex) {
        }
        //(4)
        Font font = new Font("Courier New", Font.PLAIN, 12);
        // Courier New is a monospaced face, so every character in these text areas and the table
        // has the same width and columns of text line up.
        this.txtMessage.setFont(font);
        this.tblMapeamento.setFont(font);
        this.txtMessageComparacao.setFont(font);
        this.txtPixels.setFont(font);
        this.txtDebug.setFont(font);

        // Selects UTF-16LE again, even though initComponents already did. Because the three
        // encoding items share rbGrupoMenuFormatar, selecting this one clears the other two.
        rbMenuUTF16LE.setSelected(true);
    }

    /**
     * Cria e posiciona os componentes da tela.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Creates every component before configuring any of them, so the listeners and the layout
        // below can refer to all fields in any order.
        rbGrupoMenuFormatar = new javax.swing.ButtonGroup();
        btnProximo = new javax.swing.JButton();
        btnSalvar = new javax.swing.JButton();
        sclMessage = new javax.swing.JScrollPane();
        txtMessage = new javax.swing.JTextArea();
        btnAnterior = new javax.swing.JButton();
        lblNumeroDialogo = new javax.swing.JLabel();
        lblNum = new javax.swing.JLabel();
        btnCarregarMapeamento = new javax.swing.JButton();
        btnLimparMapeamento = new javax.swing.JButton();
        sclMapeamento = new javax.swing.JScrollPane();
        tblMapeamento = new javax.swing.JTable();
        sclMessageComparacao = new javax.swing.JScrollPane();
        txtMessageComparacao = new javax.swing.JTextArea();
        btnAbrir = new javax.swing.JButton();
        lblTextos = new javax.swing.JLabel();
        lblQtdTexto = new javax.swing.JLabel();
        btnLimpar = new javax.swing.JButton();
        txtIr = new javax.swing.JTextField();
        btnIr = new javax.swing.JButton();
        btnCarregarPixels = new javax.swing.JButton();
        btnLimparPixels = new javax.swing.JButton();
        lblMaximoPixelLinha = new javax.swing.JLabel();
        lblNumPixelLinha = new javax.swing.JLabel();
        sclPixels = new javax.swing.JScrollPane();
        txtPixels = new javax.swing.JEditorPane();
        lblAviso = new javax.swing.JLabel();
        sclDebug = new javax.swing.JScrollPane();
        txtDebug = new javax.swing.JTextArea();
        lblDebug = new javax.swing.JLabel();
        lblTextoEquivalente = new javax.swing.JLabel();
        menuPrincipal = new javax.swing.JMenuBar();
        menuArquivo = new javax.swing.JMenu();
        menuAbrir = new javax.swing.JMenuItem();
        menuSalvar = new javax.swing.JMenuItem();
        menuSalvarComo = new javax.swing.JMenuItem();
        menuSair = new javax.swing.JMenuItem();
        menuFerramentas = new javax.swing.JMenu();
        menuExtrairScript = new javax.swing.JMenuItem();
        menuInserirScript = new javax.swing.JMenuItem();
        menuFormatar = new javax.swing.JMenu();
        rbMenuUTF16LE = new javax.swing.JRadioButtonMenuItem();
        rbMenuUTF8 = new javax.swing.JRadioButtonMenuItem();
        rbMenuANSI = new javax.swing.JRadioButtonMenuItem();
        menuAjuda = new javax.swing.JMenu();
        menuSobre = new javax.swing.JMenuItem();

        // Closing the window ends the JVM, the same effect as the Sair menu item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        btnProximo.setText("Próximo");
        // Starts disabled like every button on this screen. Other classes turn buttons on through
        // getBtnProximo and the matching getters.
        btnProximo.setEnabled(false);
        btnProximo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProximoActionPerformed(evt);
            }
        });

        btnSalvar.setText("Salvar");
        btnSalvar.setEnabled(false);
        btnSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        // 20 columns by 5 rows is only the preferred size. The GroupLayout below lets the scroll
        // pane grow with the window.
        txtMessage.setColumns(20);
        txtMessage.setRows(5);
        // Disabled at start, so no text can be typed until something enables it through
        // getTxtMessage.
        txtMessage.setEnabled(false);
        // Uses keyReleased rather than keyPressed, because by release time the typed character is
        // already in the document, so the pixel refresh sees the updated text.
        txtMessage.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtMessageKeyReleased(evt);
            }
        });
        sclMessage.setViewportView(txtMessage);

        btnAnterior.setText("Anterior");
        btnAnterior.setEnabled(false);
        btnAnterior.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnteriorActionPerformed(evt);
            }
        });

        lblNumeroDialogo.setText("Número do diálogo:");

        // Bold Tahoma makes the current dialog number stand out beside its caption.
        lblNum.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
        // Shows 0 until a file is opened and the service writes the real index.
        lblNum.setText("0");

        btnCarregarMapeamento.setText("Carregar Mapeamento");
        btnCarregarMapeamento.setEnabled(false);
        btnCarregarMapeamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCarregarMapeamentoActionPerformed(evt);
            }
        });

        btnLimparMapeamento.setText("Limpar Mapeamento");
        btnLimparMapeamento.setEnabled(false);
        btnLimparMapeamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLimparMapeamentoActionPerformed(evt);
            }
        });

        // Placeholder model with four empty rows. The constructor replaces it with modelo right
        // after initComponents returns, so these rows are never seen once the window is shown.
        tblMapeamento.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                        {null, null},
                        {null, null},
                        {null, null},
                        {null, null}
                },
                new String [] {
                        "Código", "Equivalencia"
                }
        ) {
            // Declares both columns as String, which makes the table use its plain-text renderer
            // for each cell.
            Class[] types = new Class [] {
                    java.lang.String.class, java.lang.String.class
            };
            // Both entries are false, so this placeholder model is read-only as well.
            boolean[] canEdit = new boolean [] {
                    false, false
            };

            // Only column indexes 0 and 1 are valid. Any other index would throw
            // ArrayIndexOutOfBoundsException from the two-element array.
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // The scroll pane supplies the header row and the scrolling for the mapping table.
        sclMapeamento.setViewportView(tblMapeamento);

        txtMessageComparacao.setColumns(20);
        // The comparison text is read-only and also disabled, so it can only be filled through
        // getTxtMessageComparacao.
        txtMessageComparacao.setEditable(false);
        txtMessageComparacao.setRows(5);
        txtMessageComparacao.setEnabled(false);
        sclMessageComparacao.setViewportView(txtMessageComparacao);

        btnAbrir.setText("Abrir");
        btnAbrir.setEnabled(false);
        btnAbrir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAbrirActionPerformed(evt);
            }
        });

        lblTextos.setText("Número textos:");

        lblQtdTexto.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
        // A -- placeholder until the service knows how many texts the loaded file holds.
        lblQtdTexto.setText("--");

        btnLimpar.setText("Limpar");
        btnLimpar.setEnabled(false);
        btnLimpar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLimparActionPerformed(evt);
            }
        });

        // The jump field starts disabled along with its Ir button, so Enter cannot trigger a jump
        // before they are enabled.
        txtIr.setEnabled(false);

        btnIr.setText("Ir");
        btnIr.setEnabled(false);
        btnIr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIrActionPerformed(evt);
            }
        });

        btnCarregarPixels.setText("Carregar Pixels");
        btnCarregarPixels.setEnabled(false);
        btnCarregarPixels.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCarregarPixelsActionPerformed(evt);
            }
        });

        btnLimparPixels.setText("Limpar Pixels");
        btnLimparPixels.setEnabled(false);
        btnLimparPixels.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLimparPixelsActionPerformed(evt);
            }
        });

        lblMaximoPixelLinha.setText("Pixels do diálogo:");

        lblNumPixelLinha.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
        lblNumPixelLinha.setText("--");

        // The pixel pane is output only. Its content comes from preencherTelaPixels, never from
        // typing.
        txtPixels.setEditable(false);
        sclPixels.setViewportView(txtPixels);

        lblAviso.setFont(new java.awt.Font("Tahoma", Font.BOLD, 12));
        // Warning label starts as -- and sits beside the pixel count in the layout.
        lblAviso.setText("--");

        txtDebug.setColumns(20);
        txtDebug.setEditable(false);
        // Line wrap keeps long debug lines inside the visible width instead of adding a horizontal
        // scrollbar.
        txtDebug.setLineWrap(true);
        txtDebug.setRows(5);
        sclDebug.setViewportView(txtDebug);

        lblDebug.setText("Debug");

        lblTextoEquivalente.setText("Texto equivalente");

        menuArquivo.setText("Arquivo");

        // Abrir is the only enabled file action at start. Its handler loads the main BMG file,
        // which is the entry point for the rest of the screen.
        menuAbrir.setText("Abrir");
        menuAbrir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAbrirActionPerformed(evt);
            }
        });
        menuArquivo.add(menuAbrir);

        menuSalvar.setText("Salvar");
        // Save stays disabled until something enables it through getMenuSalvar.
        menuSalvar.setEnabled(false);
        menuSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSalvarActionPerformed(evt);
            }
        });
        menuArquivo.add(menuSalvar);

        menuSalvarComo.setText("Salvar Como");
        menuSalvarComo.setEnabled(false);
        menuSalvarComo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSalvarComoActionPerformed(evt);
            }
        });
        menuArquivo.add(menuSalvarComo);

        menuSair.setText("Sair");
        // Exits at once through System.exit, with no save prompt.
        menuSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSairActionPerformed(evt);
            }
        });
        menuArquivo.add(menuSair);

        menuPrincipal.add(menuArquivo);

        menuFerramentas.setText("Ferramentas");

        menuExtrairScript.setText("Extrair Script");
        menuExtrairScript.setEnabled(false);
        menuExtrairScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExtrairScriptActionPerformed(evt);
            }
        });
        menuFerramentas.add(menuExtrairScript);

        menuInserirScript.setText("Inserir Script");
        menuInserirScript.setEnabled(false);
        menuInserirScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuInserirScriptActionPerformed(evt);
            }
        });
        menuFerramentas.add(menuInserirScript);

        menuPrincipal.add(menuFerramentas);

        menuFormatar.setText("Formatar");

        // Grouping the three encoding items makes them mutually exclusive. UTF-16LE is the
        // default, and all three start disabled, so the choice cannot change before a file is
        // handled.
        rbGrupoMenuFormatar.add(rbMenuUTF16LE);
        rbMenuUTF16LE.setSelected(true);
        rbMenuUTF16LE.setText("Codificação em UTF-16LE");
        rbMenuUTF16LE.setEnabled(false);
        menuFormatar.add(rbMenuUTF16LE);

        rbGrupoMenuFormatar.add(rbMenuUTF8);
        rbMenuUTF8.setText("Codificação em UTF-8");
        rbMenuUTF8.setEnabled(false);
        menuFormatar.add(rbMenuUTF8);

        rbGrupoMenuFormatar.add(rbMenuANSI);
        rbMenuANSI.setText("Codificação em ANSI");
        rbMenuANSI.setEnabled(false);
        menuFormatar.add(rbMenuANSI);

        menuPrincipal.add(menuFormatar);

        menuAjuda.setText("Ajuda");

        menuSobre.setText("Sobre");
        menuSobre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSobreActionPerformed(evt);
            }
        });
        menuAjuda.add(menuSobre);


        menuPrincipal.add(menuAjuda);

        // Installs the four menus, Arquivo, Ferramentas, Formatar and Ajuda, in the order they
        // were added.
        setJMenuBar(menuPrincipal);

        // GroupLayout needs the same container both in its constructor and in setLayout, or it
        // throws when the layout is computed.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the left column (minimum 246) holds the dialog-number row, message,
        // navigation buttons, pixel labels and pixel pane. The middle column (minimum 280) holds
        // the comparison text, open/clear buttons, debug label and debug area. The mapping table
        // sits on the right at a fixed 326. The bottom row puts the pixel buttons on the left and
        // the two 160-wide mapping buttons on the right, with a stretchable gap between them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(sclPixels, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                .addComponent(lblNumeroDialogo)
                                                                .addGap(8, 8, 8)
                                                                .addComponent(lblNum)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 58, Short.MAX_VALUE)
                                                                .addComponent(txtIr, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(btnIr))
                                                        .addComponent(sclMessage, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(btnAnterior)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(btnSalvar)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(btnProximo))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(lblMaximoPixelLinha)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(lblNumPixelLinha)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(lblAviso)))
                                                .addGap(14, 14, 14)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(lblTextoEquivalente)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 98, Short.MAX_VALUE)
                                                                .addComponent(lblTextos)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(lblQtdTexto))
                                                        .addComponent(sclDebug, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(btnAbrir)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(btnLimpar))
                                                        .addComponent(sclMessageComparacao, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                                                        .addComponent(lblDebug))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sclMapeamento, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(btnCarregarPixels)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnLimparPixels, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 328, Short.MAX_VALUE)
                                                .addComponent(btnCarregarMapeamento, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnLimparMapeamento, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Vertically, the header labels and the jump field share a row. Below it, the message and
        // comparison areas (193 high, growable) sit above the button and label rows, then the
        // debug and pixel panes (169, growable). The mapping table spans that whole band at 418 or
        // more, and the four load/clear buttons form the last row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(txtIr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(btnIr))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(lblTextoEquivalente)
                                                .addComponent(lblTextos)
                                                .addComponent(lblQtdTexto))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(lblNumeroDialogo)
                                                .addComponent(lblNum)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(sclMessage, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
                                                        .addComponent(sclMessageComparacao, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE))
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(btnAnterior)
                                                                        .addComponent(btnSalvar)
                                                                        .addComponent(btnProximo))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(lblMaximoPixelLinha)
                                                                        .addComponent(lblNumPixelLinha)
                                                                        .addComponent(lblAviso)
                                                                        .addComponent(lblDebug))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(btnLimpar)
                                                                        .addComponent(btnAbrir))))
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(sclDebug, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
                                                        .addComponent(sclPixels, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)))
                                        .addComponent(sclMapeamento, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(btnCarregarPixels)
                                                .addComponent(btnLimparPixels))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(btnCarregarMapeamento)
                                                .addComponent(btnLimparMapeamento)))
                                .addContainerGap())
        );
        // Sizes the frame to the preferred layout. The constructor then maximizes it.
        pack();
    }// </editor-fold>                        

    /**
     * Avança para o próximo diálogo, executando o método "dialogoProximo" da
     * classe BmgFileService, e atualiza a tela de pixels
     *
     * @param evt
     */
    private void btnProximoActionPerformed(java.awt.event.ActionEvent evt) {
        // Moves to the next dialog, then recomputes the pixel pane for the text that is now shown.
        this.bmgFileService.dialogoProximo(this);
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * Salva o progresso de dialogo atual, executando o método "salvar" da
     * classe BmgFileService
     *
     * @param evt
     */
    private void btnSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        // Saves the current dialog's text through the service, then refreshes the pixel pane so it
        // matches what was saved.
        this.bmgFileService.salvar(this);
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * Volta para o diálogo anterior, executando o método "dialogoAnterior" da
     * classe BmgFileService, e atualiza a tela de pixels
     *
     * @param evt
     */
    private void btnAnteriorActionPerformed(java.awt.event.ActionEvent evt) {
        // Moves to the previous dialog, then refreshes the pixel pane in the same order as
        // btnProximoActionPerformed.
        this.bmgFileService.dialogoAnterior(this);
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * Acionado quando o menu [Salvar] do item [Arquivo].
     * Executa o comando "salvarArquivo" da classe BmgFileService
     *
     * @param evt
     */
    private void menuSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        // Writes the file through the service. No pixel refresh follows, since the shown dialog
        // does not change.
        this.bmgFileService.salvarArquivo(this);
    }

    /**
     * Acionado quando o menu [Salvar Como] do item [Arquivo].
     * Executa o comando "salvarArquivoComo" da classe BmgFileService
     *
     * @param evt
     */
    private void menuSalvarComoActionPerformed(java.awt.event.ActionEvent evt) {
        // Same as Salvar but through salvarArquivoComo, also with no pixel refresh.
        this.bmgFileService.salvarArquivoComo(this);
    }

    /**
     * Fecha o programa
     *
     * @param evt
     */
    private void menuSairActionPerformed(java.awt.event.ActionEvent evt) {
        // Ends the process with status 0, matching the EXIT_ON_CLOSE setting of the window.
        System.exit(0);
    }

    /**
     * Acionado quando o menu [Extrair Script] do item [Ferramentas].
     * Executa o comando "extrairScript" da classe BmgFileService
     *
     * @param evt
     */
    private void menuExtrairScriptActionPerformed(java.awt.event.ActionEvent evt) {
        // Extracts the script through the service. The screen's dialog text is not refreshed
        // afterwards.
        this.bmgFileService.extrairScript(this);
    }

    /**
     * Acionado quando o menu [Inserir Script] do item [Ferramentas].
     * Executa o comando "inserirScript" da classe BmgFileService e atualiza a
     * tela de pixels
     *
     * @param evt
     */
    private void menuInserirScriptActionPerformed(java.awt.event.ActionEvent evt) {
        // Inserting a script can change the dialog texts, so the pixel pane is rebuilt afterwards.
        this.bmgFileService.inserirScript(this);
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * Ao executar, instância o arquivo de mapeamento pela classe BmgFileService
     * e atualiza a tela de pixels
     *
     * @param evt
     */
    private void btnCarregarMapeamentoActionPerformed(java.awt.event.ActionEvent evt) {
        // Loads the mapping file, then refreshes the pixel pane so it reflects the new mapping.
        this.bmgFileService.instanciarArquivoMapeamento(this);
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * Ao executar, limpa o mapeamento pela classe BmgFileService e atualiza a
     * tela de pixels
     *
     * @param evt
     */
    private void btnLimparMapeamentoActionPerformed(java.awt.event.ActionEvent evt) {
        // Clears the mapping, then refreshes the pixel pane in the same way as loading.
        this.bmgFileService.limparMapeamento(this);
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * Ao executar, instância o arquivo "BMG" de comparação pela classe
     * BmgFileService
     *
     * @param evt
     */
    private void btnAbrirActionPerformed(java.awt.event.ActionEvent evt) {
        // Loads the comparison BMG file. There is no pixel refresh, since the pixel pane is driven
        // by the main text.
        this.bmgFileService.instanciarArquivoBmgComparacao(this);
    }

    /**
     * Ao executar, limpa o arquivo "BMG" de comparação pela classe
     * BmgFileService
     *
     * @param evt
     */
    private void btnLimparActionPerformed(java.awt.event.ActionEvent evt) {
        // Clears the comparison file, again with no pixel refresh.
        this.bmgFileService.limparBmgFileComparacao(this);
    }

    /**
     * Vai para o dialogo informado, executando o método "irParaDialogo" da
     * classe BmgFileService, e atualiza a tela de pixels
     *
     * @param evt
     */
    private void btnIrActionPerformed(java.awt.event.ActionEvent evt) {
        // Jumps to the dialog typed in txtIr. The Enter key in that field calls this method with a
        // null event.
        this.bmgFileService.irParaDialogo(this);
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * Ao executar, instância o arquivo de tamanho de pixels pela classe
     * BmgFileService e preenche a JEditorPane
     *
     * @param evt
     */
    private void btnCarregarPixelsActionPerformed(java.awt.event.ActionEvent evt) {
        // Loads the pixel-size file, then fills the pixel pane using it.
        this.bmgFileService.instanciarArquivoDePixels(this);
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * Ao executar, limpa a tela de pixels pela classe BmgFileService
     *
     * @param evt
     */
    private void btnLimparPixelsActionPerformed(java.awt.event.ActionEvent evt) {
        // Clears the pixel pane through the service. No refresh follows, since that would fill it
        // again.
        this.bmgFileService.limparTelaPixels(this);
    }

    /**
     * Ao alterar o valor do txtMessage prenche a JEditorPane
     *
     * @param evt
     */
    private void txtMessageKeyReleased(java.awt.event.KeyEvent evt) {
        // Runs on every key release in the message area, so the pixel pane tracks each edit as it
        // is typed.
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * Exibe as informações do desenvolvedor como: nome, e-mail, página inicial
     * e link para o facebook
     *
     * @param evt
     */
    private void menuSobreActionPerformed(java.awt.event.ActionEvent evt) {
        // Shows a modal information dialog centred on this frame, with fixed contact text on
        // separate lines.
        JOptionPane.showMessageDialog(this, "Autor: Fulano Exemplar\n"
                + "E-mail: autor@mail.example\n"
                + "Página: http://projeto.example/\n"
                + "Facebook: http://perfil.example/autor");
    }

    /**
     * Menu abrir
     *
     * @param evt
     */
    private void menuAbrirActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the main BMG file, then fills the pixel pane for the dialog the service shows
        // first.
        this.bmgFileService.instanciarArquivoBmgPrincipal(this);
        this.bmgFileService.preencherTelaPixels(this);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the Swing event dispatch thread, where all component
        // creation and updates belong.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new TelaPrincipal().setVisible(true);
            }
        });
    }

    /**
     *
     *
     * getters
     *
     */
    public javax.swing.JButton getBtnAbrir() {
        // Each getter returns the live component rather than a copy, so the service's changes to
        // text, enabled state or models show on screen immediately.
        return btnAbrir;
    }

    public javax.swing.JButton getBtnAnterior() {
        return btnAnterior;
    }

    public javax.swing.JButton getBtnCarregarMapeamento() {
        return btnCarregarMapeamento;
    }

    public javax.swing.JButton getBtnCarregarPixels() {
        return btnCarregarPixels;
    }

    public javax.swing.JButton getBtnIr() {
        return btnIr;
    }

    public javax.swing.JButton getBtnLimpar() {
        return btnLimpar;
    }

    public javax.swing.JButton getBtnLimparMapeamento() {
        return btnLimparMapeamento;
    }

    public javax.swing.JButton getBtnLimparPixels() {
        return btnLimparPixels;
    }

    public javax.swing.JButton getBtnProximo() {
        return btnProximo;
    }

    public javax.swing.JButton getBtnSalvar() {
        return btnSalvar;
    }

    public javax.swing.JTextField getTxtIr() {
        return txtIr;
    }

    /**
     * The service reads the edited dialog text from this area and writes the current dialog into
     * it.
     */
    public javax.swing.JTextArea getTxtMessage() {
        return txtMessage;
    }

    public javax.swing.JTextArea getTxtMessageComparacao() {
        return txtMessageComparacao;
    }

    /**
     * The pixel pane is a JEditorPane, so the service can set content in any type the pane
     * supports, not only plain text.
     */
    public javax.swing.JEditorPane getTxtPixels() {
        return txtPixels;
    }

    public javax.swing.JLabel getLblAviso() {
        return lblAviso;
    }

    public javax.swing.JLabel getLblMaximoPixelLinha() {
        return lblMaximoPixelLinha;
    }

    public javax.swing.JLabel getLblNum() {
        return lblNum;
    }

    public javax.swing.JLabel getLblNumPixelLinha() {
        return lblNumPixelLinha;
    }

    public javax.swing.JLabel getLblNumeroDialogo() {
        return lblNumeroDialogo;
    }

    public javax.swing.JLabel getLblQtdTexto() {
        return lblQtdTexto;
    }

    public javax.swing.JLabel getLblTextos() {
        return lblTextos;
    }

    /**
     * Returns the read-only-cell model installed by the constructor. This is null only if called
     * before the constructor assigns it, as in the service's own construction.
     */
    public javax.swing.table.DefaultTableModel getModelo() {
        return modelo;
    }

    /**
     * The table's model is modelo once the constructor finishes, so callers can reach the same
     * rows through either getter.
     */
    public javax.swing.JTable getTblMapeamento() {
        return tblMapeamento;
    }

    public javax.swing.JMenuItem getMenuExtrairScript() {
        return menuExtrairScript;
    }

    public javax.swing.JMenuItem getMenuInserirScript() {
        return menuInserirScript;
    }

    public javax.swing.JMenuItem getMenuSalvar() {
        return menuSalvar;
    }

    public javax.swing.JMenuItem getMenuSalvarComo() {
        return menuSalvarComo;
    }

    public javax.swing.JTextArea getTxtDebug() {
        return txtDebug;
    }

    /**
     * The group holds the three encoding items, so callers can ask it which one is selected.
     */
    public javax.swing.ButtonGroup getRbGrupoMenuFormatar() {
        return rbGrupoMenuFormatar;
    }

    /**
     * UTF-16LE is selected by default and stays selected until another item in the group is
     * chosen.
     */
    public javax.swing.JRadioButtonMenuItem getRbMenuUTF16LE() {
        return rbMenuUTF16LE;
    }

    public javax.swing.JRadioButtonMenuItem getRbMenuUTF8() {
        return rbMenuUTF8;
    }

    public javax.swing.JRadioButtonMenuItem getRbMenuANSI() {
        return rbMenuANSI;
    }


    // <editor-fold defaultstate="collapsed" desc="Campos">  
    private javax.swing.JButton btnAbrir;
    /**
     * The component fields are declared after the methods that use them, which Java allows for
     * instance fields. Each is assigned exactly once in initComponents.
     */
    private javax.swing.JButton btnAnterior;
    private javax.swing.JButton btnCarregarMapeamento;
    private javax.swing.JButton btnCarregarPixels;
    private javax.swing.JButton btnIr;
    private javax.swing.JButton btnLimpar;
    private javax.swing.JButton btnLimparMapeamento;
    private javax.swing.JButton btnLimparPixels;
    private javax.swing.JButton btnProximo;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JLabel lblAviso;
    private javax.swing.JLabel lblDebug;
    private javax.swing.JLabel lblMaximoPixelLinha;
    private javax.swing.JLabel lblNum;
    private javax.swing.JLabel lblNumPixelLinha;
    private javax.swing.JLabel lblNumeroDialogo;
    private javax.swing.JLabel lblQtdTexto;
    private javax.swing.JLabel lblTextoEquivalente;
    private javax.swing.JLabel lblTextos;
    private javax.swing.JMenuItem menuAbrir;
    private javax.swing.JMenu menuAjuda;
    private javax.swing.JMenu menuArquivo;
    private javax.swing.JMenuItem menuExtrairScript;
    private javax.swing.JMenu menuFerramentas;
    private javax.swing.JMenu menuFormatar;
    private javax.swing.JMenuItem menuInserirScript;
    private javax.swing.JMenuBar menuPrincipal;
    private javax.swing.JMenuItem menuSair;
    private javax.swing.JMenuItem menuSalvar;
    private javax.swing.JMenuItem menuSalvarComo;
    private javax.swing.JMenuItem menuSobre;
    /**
     * Owns the mutual exclusion of the three encoding menu items added in initComponents.
     */
    private javax.swing.ButtonGroup rbGrupoMenuFormatar;
    private javax.swing.JRadioButtonMenuItem rbMenuANSI;
    private javax.swing.JRadioButtonMenuItem rbMenuUTF16LE;
    private javax.swing.JRadioButtonMenuItem rbMenuUTF8;
    private javax.swing.JScrollPane sclDebug;
    private javax.swing.JScrollPane sclMapeamento;
    private javax.swing.JScrollPane sclMessage;
    private javax.swing.JScrollPane sclMessageComparacao;
    private javax.swing.JScrollPane sclPixels;
    /**
     * Shown inside sclMapeamento. It starts with the placeholder model and ends with modelo.
     */
    private javax.swing.JTable tblMapeamento;
    private javax.swing.JTextArea txtDebug;
    private javax.swing.JTextField txtIr;
    private javax.swing.JTextArea txtMessage;
    private javax.swing.JTextArea txtMessageComparacao;
    /**
     * Declared as JEditorPane rather than JTextArea, unlike the other text outputs on this screen.
     */
    private javax.swing.JEditorPane txtPixels;
// </editor-fold>  

}
