/*
 * Loads mapping and pixel-width files through the window's buttons and checks how they change the
 * shown text, the mapping table and the per-line pixel report. It also checks how the chosen
 * encoding decodes and writes the texts. Window state is read through Janela.naEdt, so it is taken
 * on the Swing thread.
 */
package renlatec.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Mapeamento, larguras em pixels e codificação.
 */
public class MapeamentoTest extends TesteComJanela {

    /**
     * Reads the pixel report on the Swing thread.
     */
    private String pixels() throws Exception {
        return Janela.naEdt(() -> j.tela.getTxtPixels().getText());
    }

    @Test
    public void mapeamentoPreencheATabelaETrocaOsCodigosAteSerLimpo() throws Exception {
        j.abrir(Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 0, "\u001AUm", "Dois"));
        // The first line gives the entry count, and each line after it pairs a code with the tag
        // that replaces it on screen.
        carregar(j.tela.getBtnCarregarMapeamento(), "m.bmap", "2\n1A00 [C] 10\n1B00 [D] 4\n");
        Object[][] linhas = Janela.naEdt(() -> new Object[][] {
                {j.tela.getModelo().getValueAt(0, 0), j.tela.getModelo().getValueAt(0, 1)},
                {j.tela.getModelo().getValueAt(1, 0), j.tela.getModelo().getValueAt(1, 1)}});
        assertEquals(2, j.tela.getTblMapeamento().getRowCount());
        assertArrayEquals(new Object[][] {{"1A00", "[C]"}, {"1B00", "[D]"}}, linhas);
        assertEquals("[C]Um\0", j.texto());

        j.clicarEEsperar(j.tela.getBtnLimparMapeamento());
        assertEquals(0, j.tela.getTblMapeamento().getRowCount());
        assertEquals("\u001AUm\0", j.texto());
    }

    @Test
    public void pixelsMedemCadaLinhaContraOLimiteDoPonteiroESeguemADigitacao() throws Exception {
        // The entry has a limit of 20, and its second line starts with the mapped character.
        j.abrir(Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 20, "Um\n\u001AUm"));
        carregar(j.tela.getBtnCarregarMapeamento(), "m.bmap", "1\n1A00 [C] 10\n");
        carregar(j.tela.getBtnCarregarPixels(), "p.pixel", "2\n5500 6\n6D00 8\n");
        j.esperar();
        assertEquals("20", j.tela.getLblNumPixelLinha().getText());
        assertEquals("Verificar Linha!", j.tela.getLblAviso().getText());
        String html = pixels();
        // The second line measures 10 more than the first, the width given to [C]; at 23 it passes
        // the limit of 20, so it is marked red and the warning shows.
        assertTrue(html.contains("13 pixels") && html.contains("23 pixels") && html.contains("red"), html);

        j.escrever(j.tela.getTxtMessage(), "Um");
        // Setting the text fires no key listener, so a key release is sent to run the recount.
        j.tecla(j.tela.getTxtMessage(), KeyEvent.KEY_RELEASED, KeyEvent.VK_M);
        j.esperar();
        html = pixels();
        assertTrue(html.contains("13 pixels") && !html.contains("23 pixels") && !html.contains("red"), html);
        assertEquals("--", j.tela.getLblAviso().getText());

        j.clicarEEsperar(j.tela.getBtnLimparPixels());
        // Clearing the widths empties the report and resets the limit label.
        assertFalse(pixels().contains("pixels"));
        assertEquals("--", j.tela.getLblNumPixelLinha().getText());
    }

    @Test
    public void codificacaoEscolhidaDecodificaEGravaOsTextos() throws Exception {
        // Two entries put the pointers at 48 and 56 and the text area at 72.
        File a = Janela.bmg(new File(pasta, "a.bmg"), "UTF-8", 0, "Ação", "Fim");
        j.abrir(a);
        j.clicarEEsperar(j.tela.getRbMenuUTF8());
        assertEquals("Ação\0", j.texto());
        j.clicarEEsperar(j.tela.getRbMenuANSI());
        // ANSI reads one byte per character, so each two-byte UTF-8 letter shows as two
        // characters.
        assertEquals("AÃ§Ã£o\0", j.texto());

        j.clicarEEsperar(j.tela.getRbMenuUTF8());
        j.escrever(j.tela.getTxtMessage(), "Olá\0");
        j.clicarEEsperar(j.tela.getBtnSalvar());
        j.clicarEEsperar(j.menu("Arquivo", "Salvar"));
        byte[] b = Files.readAllBytes(a.toPath());
        // Olá\0 is 5 bytes in UTF-8, so Fim moves to 2+5 = 7, and the 9 bytes from 74 are both
        // texts.
        assertEquals(7, Janela.int32(b, 56));
        assertArrayEquals("Olá\0Fim\0".getBytes(StandardCharsets.UTF_8), Arrays.copyOfRange(b, 74, 83));
    }
}
