package renlatec.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Ajudante dos testes: abre a TelaPrincipal real, age nos seus botões, menus e diálogos como uma
 * pessoa faria, e escreve arquivos BMG pequenos no formato que o programa lê.
 */
public class Janela {

    public final TelaPrincipal tela;

    /**
     * Created and shown on the Swing thread; naEdt blocks until the window exists.
     */
    public Janela() throws Exception {
        tela = naEdt(() -> {
            TelaPrincipal t = new TelaPrincipal();
            t.setVisible(true);
            return t;
        });
    }

    /** Executa no thread do Swing e devolve o resultado. */
    public static <T> T naEdt(Callable<T> c) throws Exception {
        // An exception thrown by the callable is caught on the Swing thread and rethrown here, so
        // it fails the test instead of being lost in the event queue. This must not be called from
        // the Swing thread itself, because invokeAndWait refuses that.
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> erro = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception e) {
                erro.set(e);
            }
        });
        if (erro.get() != null) {
            throw erro.get();
        }
        return r.get();
    }

    /** Espera o thread do Swing terminar o que já foi pedido (inclusive o texto do Debug). */
    public void esperar() throws Exception {
        // The first call drains what was queued before it. The second also drains what those
        // events queued in turn, such as text posted later. Longer chains are not awaited.
        naEdt(() -> null);
        naEdt(() -> null);
    }

    /** Põe o texto no campo, como se fosse digitado. */
    public void escrever(JTextComponent campo, String texto) throws Exception {
        naEdt(() -> {
            campo.setText(texto);
            return null;
        });
    }

    /** Pressiona um botão ou item de menu; um diálogo modal que ele abra não trava o teste. */
    public void clicar(AbstractButton b) {
        // invokeLater returns at once, so a modal dialog opened by the click blocks only the Swing
        // thread, not the test.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Clica e espera a ação terminar (ações que não abrem diálogo). */
    public void clicarEEsperar(AbstractButton b) throws Exception {
        clicar(b);
        esperar();
    }

    public JMenuItem menu(String menu, String item) {
        for (int i = 0; i < tela.getJMenuBar().getMenuCount(); i++) {
            JMenu m = tela.getJMenuBar().getMenu(i);
            // The menu-name check in the loop condition skips the items of other menus. The first
            // matching item wins.
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j).getText().equals(item)) {
                    return m.getItem(j);
                }
            }
        }
        throw new AssertionError("Menu não encontrado: " + menu + " > " + item);
    }

    /** Entrega uma tecla ao componente pelos ouvintes de teclado que o programa registrou. */
    public void tecla(Component c, int id, int codigo) {
        // The event goes straight to the component's KeyListeners and bypasses the key bindings.
        // Any id other than KEY_PRESSED is delivered as keyReleased.
        KeyEvent e = new KeyEvent(c, id, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED);
        SwingUtilities.invokeLater(() -> {
            for (KeyListener l : c.getKeyListeners()) {
                if (id == KeyEvent.KEY_PRESSED) {
                    l.keyPressed(e);
                } else {
                    l.keyReleased(e);
                }
            }
        });
    }

    /** Aciona um atalho Ctrl+tecla pelas ligações de teclado da janela. */
    public void atalho(int codigo) throws Exception {
        // processKeyBindings looks up the bindings from the message field up to the window, with
        // Ctrl held.
        naEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(tela.getTxtMessage(), KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, codigo, KeyEvent.CHAR_UNDEFINED)));
        esperar();
    }

    /** Espera o diálogo que contém um componente do tipo dado. */
    public <T extends Component> T dialogo(Class<T> tipo) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 seconds, before failing.
        for (int i = 0; i < 200; i++) {
            T achado = naEdt(() -> {
                for (Window w : Window.getWindows()) {
                    // Only visible dialogs are searched, and the first match in component-tree
                    // order is returned.
                    if (w instanceof JDialog && w.isShowing()) {
                        T c = procurar(w, tipo);
                        if (c != null) {
                            return c;
                        }
                    }
                }
                return null;
            });
            if (achado != null) {
                return achado;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Nenhum diálogo com " + tipo.getSimpleName());
    }

    private static <T extends Component> T procurar(Component c, Class<T> tipo) {
        if (tipo.isInstance(c)) {
            return tipo.cast(c);
        }
        if (c instanceof Container) {
            for (Component filho : ((Container) c).getComponents()) {
                T achado = procurar(filho, tipo);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /** No JFileChooser aberto pelo programa, seleciona o arquivo e aprova. */
    public JFileChooser escolher(File arquivo) throws Exception {
        JFileChooser fc = dialogo(JFileChooser.class);
        // Approving closes the modal chooser, so it runs through invokeLater, and esperar then
        // lets the program act on the choice. A modal dialog keeps dispatching events, so the wait
        // ends even if the program opens the next dialog.
        SwingUtilities.invokeLater(() -> {
            fc.setSelectedFile(arquivo);
            fc.approveSelection();
        });
        esperar();
        return fc;
    }

    /** Arquivo > Abrir e escolhe o arquivo. */
    public void abrir(File arquivo) throws Exception {
        clicar(menu("Arquivo", "Abrir"));
        escolher(arquivo);
    }

    public String texto() throws Exception {
        return naEdt(() -> tela.getTxtMessage().getText());
    }

    /** Lê a mensagem do JOptionPane aberto e pressiona o botão na posição dada (0 = Sim/OK). */
    public String responder(int botao) throws Exception {
        JOptionPane op = dialogo(JOptionPane.class);
        // The button index follows the component-tree order of the option pane.
        String msg = String.valueOf(op.getMessage());
        AbstractButton b = naEdt(() -> botoes(op).get(botao));
        clicarEEsperar(b);
        return msg;
    }

    static List<AbstractButton> botoes(Container c) {
        List<AbstractButton> lista = new ArrayList<>();
        for (Component filho : c.getComponents()) {
            if (filho instanceof AbstractButton) {
                lista.add((AbstractButton) filho);
            } else if (filho instanceof Container) {
                lista.addAll(botoes((Container) filho));
            }
        }
        return lista;
    }

    public String debug() throws Exception {
        esperar();
        return naEdt(() -> tela.getTxtDebug().getText());
    }

    /** Inteiro little-endian de 4 bytes. */
    public static int int32(byte[] b, int pos) {
        // An absolute read, so the buffer position is irrelevant; pos + 4 must not pass the end of
        // the array.
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt(pos);
    }

    public void fechar() throws Exception {
        naEdt(() -> {
            tela.dispose();
            return null;
        });
    }

    /**
     * Escreve um BMG: cabeçalho, INF1 (entradas de 8 bytes: endereço, limite de pixels, 2 zeros),
     * DAT1 (2 zeros, os textos terminados em nulo, zeros até múltiplo de 16), FLW1 e FLI1. Um texto
     * null é um ponteiro inválido (endereço 0).
     */
    public static File bmg(File arquivo, String codificacao, int limite, String... textos) throws Exception {
        // Layout: a 32-byte header, then INF1 at 32 with entries from 48, then DAT1 at 32 plus the
        // INF1 size.
        int n = textos.length;
        // A 16-byte header plus 8 bytes per entry, rounded up to 16. Three entries give 40, padded
        // to 48.
        ByteBuffer inf = ByteBuffer.allocate((16 + n * 8 + 15) / 16 * 16).order(ByteOrder.LITTLE_ENDIAN);
        inf.put("INF1".getBytes()).putInt(inf.capacity()).putShort((short) n).putShort((short) 8).putInt(0);
        ByteArrayOutputStream textosDat = new ByteArrayOutputStream();
        // The two leading zeros make the first text offset 2. Offsets count from the end of the
        // DAT1 header.
        textosDat.write(new byte[2]);
        for (String t : textos) {
            // The offset is taken before the text is written, so it points at the text's first
            // byte. limite is truncated to 16 bits.
            inf.putInt(t == null ? 0 : textosDat.size()).putShort((short) limite).putShort((short) 0);
            if (t != null) {
                textosDat.write((t + "\0").getBytes(codificacao));
            }
        }
        // The 8-byte header plus the texts, rounded up to 16. "Um" and "Dois" in UTF-16LE give 8 +
        // 18 = 26, padded to 32.
        int sizeDat = (8 + textosDat.size() + 15) / 16 * 16;
        ByteBuffer dat = ByteBuffer.allocate(sizeDat).order(ByteOrder.LITTLE_ENDIAN);
        dat.put("DAT1".getBytes()).putInt(sizeDat).put(textosDat.toByteArray());
        byte[] flw1 = {'F', 'L', 'W', '1', 16, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
        byte[] fli1 = {'F', 'L', 'I', '1', 12, 0, 0, 0, 9, 9, 9, 9};
        // This total is also written at offset 8.
        int size = 32 + inf.capacity() + sizeDat + flw1.length + fli1.length;
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        // The magic, the total size, a 4 and 16 zero bytes make the 32-byte header.
        b.put("MESGbmg1".getBytes()).putInt(size).putInt(4).put(new byte[16]);
        b.put(inf.array()).put(dat.array()).put(flw1).put(fli1);
        Files.write(arquivo.toPath(), b.array());
        return arquivo;
    }
}
