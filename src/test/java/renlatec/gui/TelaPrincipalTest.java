/*
 * Covers the main window's start state, opening valid and invalid files, moving between entries,
 * jumping with Ir, the comparison file, the debug pane and the folder kept in config.ini. Each
 * test opens files from the temporary folder and reads labels and texts after waiting on the Swing
 * thread. Entry numbers on the label start at 1, and entries with a 0 pointer are skipped when
 * moving.
 */
package renlatec.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Início, abertura, navegação, "Ir", arquivo de comparação, Debug e pasta lembrada.
 */
public class TelaPrincipalTest extends TesteComJanela {

    /**
     * Current entry number, read on the Swing thread.
     */
    private String numero() throws Exception {
        return Janela.naEdt(() -> j.tela.getLblNum().getText());
    }

    @Test
    public void inicioHabilitaApenasAbrirSairESobre() throws Exception {
        // Collects enabled menu items in menu order, then enabled content-pane buttons that have
        // text, so unlabeled buttons are left out.
        List<String> habilitados = Janela.naEdt(() -> {
            List<String> nomes = new ArrayList<>();
            for (int i = 0; i < j.tela.getJMenuBar().getMenuCount(); i++) {
                JMenu m = j.tela.getJMenuBar().getMenu(i);
                for (int k = 0; k < m.getItemCount(); k++) {
                    if (m.getItem(k).isEnabled()) {
                        nomes.add(m.getItem(k).getText());
                    }
                }
            }
            for (AbstractButton b : Janela.botoes(j.tela.getContentPane())) {
                if (b.isEnabled() && !b.getText().isEmpty()) {
                    nomes.add(b.getText());
                }
            }
            return nomes;
        });
        assertEquals("Editor Arquivo BMG", j.tela.getTitle());
        // The list order is part of the check: menu items come before buttons.
        assertEquals(List.of("Abrir", "Sair", "Sobre"), habilitados);
        assertFalse(j.tela.getTxtIr().isEnabled());
        assertFalse(j.tela.getTxtMessage().isEnabled());
    }

    @Test
    @Timeout(30)
    public void abrirRecusaArquivoQueNaoEBmgECarregaUmValido() throws Exception {
        File falso = new File(pasta, "falso.bmg");
        // The signature differs from MESGbmg1 in its last byte, so the file is refused and the
        // window stays empty.
        Files.write(falso.toPath(), "MESGbmg2 e outros bytes".getBytes());
        j.abrir(falso);
        assertTrue(j.debug().contains("O arquivo não é um BMG File válido!"));
        assertEquals("Editor Arquivo BMG", j.tela.getTitle());
        assertEquals("--", j.tela.getLblQtdTexto().getText());
        assertFalse(j.tela.getBtnProximo().isEnabled());

        j.abrir(Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 0, null, "Um", "Dois"));
        assertEquals("Editor Arquivo BMG: a.bmg", j.tela.getTitle());
        assertEquals("3", j.tela.getLblQtdTexto().getText());
        // Entry 1 has a null pointer, so the first entry shown is 2, while the count still
        // includes all 3.
        assertEquals("2", numero());
        assertEquals("Um\0", j.texto());
        assertTrue(j.tela.getBtnProximo().isEnabled());
        assertTrue(j.tela.getMenuSalvarComo().isEnabled());
        assertTrue(j.tela.getRbMenuANSI().isEnabled());

        File vazio = new File(pasta, "vazio.bmg");
        File curto = new File(pasta, "curto.bmg");
        Files.write(vazio.toPath(), new byte[0]);
        Files.write(curto.toPath(), "MESGbmg1".getBytes());
        j.abrir(vazio);
        j.abrir(curto);
        // After the empty file and the 8-byte file fail to open, Salvar still writes a.bmg and
        // leaves curto untouched.
        j.clicarEEsperar(j.menu("Arquivo", "Salvar"));
        assertEquals("Editor Arquivo BMG: a.bmg", j.tela.getTitle());
        assertEquals(8, curto.length());
        assertTrue(j.debug().contains("Arquivo BMG Salvo: " + new File(pasta, "a.bmg").getAbsolutePath()));
    }

    @Test
    public void navegarPulaPonteirosInvalidosEParaNasPontas() throws Exception {
        // Entry 2 has an invalid pointer and is stepped over in both directions.
        j.abrir(Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 0, "A", null, "B", "C"));
        j.clicarEEsperar(j.tela.getBtnProximo());
        assertEquals("3", numero());
        assertEquals("B\0", j.texto());
        j.atalho(KeyEvent.VK_P);
        assertEquals("4", numero());
        // At the last entry the Proximo button stays at 4, and at the first entry Anterior stays
        // at 1.
        j.clicarEEsperar(j.tela.getBtnProximo());
        assertEquals("4", numero());
        j.atalho(KeyEvent.VK_I);
        assertEquals("3", numero());
        j.clicarEEsperar(j.tela.getBtnAnterior());
        assertEquals("1", numero());
        assertEquals("A\0", j.texto());
        j.clicarEEsperar(j.tela.getBtnAnterior());
        assertEquals("1", numero());
    }

    @Test
    public void irMostraOTextoOuAvisaDoErro() throws Exception {
        j.abrir(Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 0, "A", null, "B", "C"));
        // Each input is paired with its expected message; 2 is in range but points to the null
        // entry, and x is not a number.
        String[][] casos = {{"", "Campo vazio!"}, {"5", "Posição inválida!"}, {"0", "Posição inválida!"},
                {"2", "Ponteiro da posição inválido. Escolha outro diálogo!"}, {"x", "Entrada inválida"}};
        for (String[] caso : casos) {
            j.escrever(j.tela.getTxtIr(), caso[0]);
            j.clicar(j.tela.getBtnIr());
            assertEquals(caso[1], j.responder(0), caso[0]);
            // A refused input leaves the current entry at 1.
            assertEquals("1", numero());
        }
        j.escrever(j.tela.getTxtIr(), "3");
        // Enter reaches the field through its key listeners; a valid jump also clears the field.
        j.tecla(j.tela.getTxtIr(), KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
        j.esperar();
        assertEquals("3", numero());
        assertEquals("B\0", j.texto());
        assertEquals("", j.tela.getTxtIr().getText());
    }

    @Test
    public void arquivoDeComparacaoSegueONumeroAteSerLimpo() throws Exception {
        j.abrir(Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 0, "A", "B", "C"));
        j.clicar(j.tela.getBtnAbrir());
        // The comparison pane shows the entry with the same number as the main text.
        j.escolher(Janela.bmg(new File(pasta, "b.bmg"), "UTF-16LE", 0, "X", "Y", "Z"));
        assertEquals("X\0", j.tela.getTxtMessageComparacao().getText());
        j.clicarEEsperar(j.tela.getBtnProximo());
        assertEquals("Y\0", j.tela.getTxtMessageComparacao().getText());
        j.clicarEEsperar(j.tela.getBtnLimpar());
        assertEquals("", j.tela.getTxtMessageComparacao().getText());
        // Once cleared, moving to another entry does not reload the comparison text.
        j.clicarEEsperar(j.tela.getBtnAnterior());
        assertEquals("", j.tela.getTxtMessageComparacao().getText());
        assertEquals("A\0", j.texto());
    }

    @Test
    public void debugMostraOQueOProgramaImprimeEAPastaELembrada() throws Exception {
        File a = Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 0, "A");
        j.abrir(a);
        assertTrue(j.debug().contains("Arquivo BMG aberto: " + a.getAbsolutePath()));
        // Opening writes the folder's absolute path, and nothing else, to config.ini in the
        // working directory.
        assertEquals(pasta.getAbsolutePath(), new String(Files.readAllBytes(new File("config.ini").toPath())));
        j.fechar();

        // The new window replaces j, so the after-each step closes it; the first window was closed
        // just above.
        j = new Janela();
        j.clicar(j.menu("Arquivo", "Abrir"));
        JFileChooser fc = j.dialogo(JFileChooser.class);
        // The chooser starts in the remembered folder.
        assertEquals(pasta.getAbsoluteFile(), fc.getCurrentDirectory().getAbsoluteFile());
        SwingUtilities.invokeLater(fc::cancelSelection);
        assertTrue(j.debug().contains("Operação de Abrir Arquivo BMG abortada."));
    }
}
