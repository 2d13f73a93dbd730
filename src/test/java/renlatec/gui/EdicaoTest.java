/*
 * Edits texts in the real main window, saves, and reads the written bytes back to check pointers,
 * block positions and sizes. The offsets follow the layout Janela.bmg writes: a 32-byte header,
 * then INF1 entries from byte 48, then DAT1, whose pointers count from the start of its text area.
 */
package renlatec.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Edição de textos e gravação do arquivo BMG.
 */
public class EdicaoTest extends TesteComJanela {

    private byte[] ler(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    @Test
    public void editarGravaOsCodigosMapeadosEMoveOsPonteirosValidosSeguintes() throws Exception {
        // Four entries make INF1 (16+32+15)/16*16 = 48 bytes, so DAT1 starts at 80 and its text
        // area at 88.
        File a = Janela.bmg(new File(pasta, "e.bmg"), "UTF-16LE", 0, "Um", null, "\u001ADois", "X");
        j.abrir(a);
        carregar(j.tela.getBtnCarregarMapeamento(), "m.bmap", "1\n1A00 [C] 10\n");

        j.escrever(j.tela.getTxtMessage(), "[C]Oi\0");
        // Ctrl+S marks the file changed (asterisk in the title) and keeps the [C] tag on screen;
        // the bytes are read only after Arquivo > Salvar.
        j.atalho(KeyEvent.VK_S);
        assertEquals("Editor Arquivo BMG: *e.bmg", j.tela.getTitle());
        assertEquals("[C]Oi\0", j.texto());

        j.clicarEEsperar(j.menu("Arquivo", "Salvar"));
        assertEquals("Editor Arquivo BMG: e.bmg", j.tela.getTitle());
        byte[] b = ler(a);
        int[] enderecos = {Janela.int32(b, 48), Janela.int32(b, 56), Janela.int32(b, 64), Janela.int32(b, 72)};
        assertArrayEquals(new int[] {2, 0, 10, 22}, enderecos);
        // 88 plus the 2 leading zeros gives 90, and the next 20 bytes hold the first two stored
        // texts.
        assertArrayEquals("\u001AOi\0\u001ADois\0".getBytes(StandardCharsets.UTF_16LE),
                java.util.Arrays.copyOfRange(b, 90, 110));
    }

    @Test
    public void salvarComoPerguntaAntesDeSubstituirEGravaOArquivoQueReabre() throws Exception {
        j.abrir(Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 0, "A", "B", "C"));
        File b = new File(pasta, "b.bmg");
        Files.write(b.toPath(), new byte[] {1, 2, 3});
        j.clicarEEsperar(j.tela.getBtnProximo());
        j.escrever(j.tela.getTxtMessage(), "Bravo\0");
        j.clicarEEsperar(j.tela.getBtnSalvar());

        j.clicar(j.menu("Arquivo", "Salvar Como"));
        j.escolher(b);
        // Answering No (button 1) keeps the three bytes of b.bmg and brings the chooser back.
        assertEquals("\"b.bmg\" já existe.\nDeseja substituí-lo?", j.responder(1));
        assertArrayEquals(new byte[] {1, 2, 3}, ler(b));
        j.escolher(b);
        j.responder(0);
        assertEquals("Editor Arquivo BMG: b.bmg", j.tela.getTitle());

        byte[] d = ler(b);
        String s = new String(d, StandardCharsets.ISO_8859_1);
        // Three entries also give a 48-byte INF1, so DAT1 sits at 80, followed by the 16-byte FLW1
        // and then the 12-byte FLI1, which ends the file.
        int sizeDat = Janela.int32(d, 84);
        assertEquals(d.length, Janela.int32(d, 8));
        assertEquals(80, s.indexOf("DAT1"));
        assertEquals(0, sizeDat % 16);
        assertEquals(80 + sizeDat, s.indexOf("FLW1"));
        assertEquals(80 + sizeDat + 16, s.indexOf("FLI1"));
        assertEquals(d.length - 12, s.indexOf("FLI1"));

        j.abrir(b);
        j.clicarEEsperar(j.tela.getBtnProximo());
        assertEquals("Bravo\0", j.texto());
    }

    @Test
    public void salvarArquivoMenorAcertaOsTamanhosDeQuatroBytesMesmoDepoisDeUmaGravacaoQueFalhou() throws Exception {
        File a = Janela.bmg(new File(pasta, "g.bmg"), "UTF-16LE", 0, "x".repeat(100), "y".repeat(20));
        // The 2 zeros plus 202 and 42 bytes of text make 246, so DAT1 is (8+246+15)/16*16 = 256;
        // with two entries its size field is at 68.
        assertEquals(0x100, Janela.int32(ler(a), 68));
        j.abrir(a);
        j.escrever(j.tela.getTxtMessage(), "Hi\0");
        j.clicarEEsperar(j.tela.getBtnSalvar());
        j.clicar(j.menu("Arquivo", "Salvar Como"));
        // No folder named sem exists in pasta, so this write fails, and Salvar then still writes
        // g.bmg.
        j.escolher(new File(pasta, "sem/pasta.bmg"));
        j.clicarEEsperar(j.menu("Arquivo", "Salvar"));

        byte[] d = ler(a);
        // Hi\0 is 6 bytes, so the text area is 50 bytes and DAT1 is 64: 32+32+64+16+12 = 156.
        assertEquals(156, d.length);
        assertEquals(d.length, Janela.int32(d, 8));
        assertEquals(new String(d, StandardCharsets.ISO_8859_1).indexOf("FLW1") - 64, Janela.int32(d, 68));
    }
}
