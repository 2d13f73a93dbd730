/*
 * Extracts the open file's texts to a script file and inserts a script back into the open file.
 * The tests check the exact bytes written, the questions asked and the pointers after saving.
 * Scripts are UTF-16LE with a leading FF FE mark and one numbered block per entry.
 */
package renlatec.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Extrair Script e Inserir Script.
 */
public class ScriptTest extends TesteComJanela {

    /**
     * Puts FF FE, the little-endian byte order mark, before the UTF-16LE bytes, as the expected
     * script files begin.
     */
    private static byte[] utf16ComMarca(String texto) {
        byte[] t = texto.getBytes(StandardCharsets.UTF_16LE);
        byte[] b = new byte[t.length + 2];
        b[0] = (byte) 0xFF;
        b[1] = (byte) 0xFE;
        System.arraycopy(t, 0, b, 2, t.length);
        return b;
    }

    @Test
    public void extrairEscreveMarcaEBlocosComOsCodigosMapeados() throws Exception {
        j.abrir(Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 0, "\u001AUm", "Dois", "X"));
        carregar(j.tela.getBtnCarregarMapeamento(), "m.bmap", "1\n1A00 [C] 10\n");
        File d = new File(pasta, "d.txt");
        j.clicar(j.tela.getMenuExtrairScript());
        j.escolher(d);

        // Each block is the entry number between runs of hashes, a line break, the text with its
        // terminator and mapped tags, and a closing run of hashes; nothing separates one block
        // from the next.
        assertArrayEquals(utf16ComMarca("1############\n[C]Um\0\n############2############\nDois\0\n############"
                + "3############\nX\0\n############"), Files.readAllBytes(d.toPath()));
        assertTrue(j.debug().contains("Script extraído para o arquivo: " + d.getAbsolutePath()));
    }

    @Test
    public void inserirPerguntaPeloMapeamentoESubstituiOsTextos() throws Exception {
        File a = Janela.bmg(new File(pasta, "a.bmg"), "UTF-16LE", 0, "Um", "Dois", "X");
        File s = new File(pasta, "s.txt");
        Files.write(s.toPath(), utf16ComMarca("1############\n[C]Novo\0\n############2############\nDois\0\n############"));
        j.abrir(a);

        j.clicar(j.tela.getMenuInserirScript());
        // The third button cancels, so the title stays unchanged and the debug pane reports the
        // abort.
        j.responder(2);
        assertTrue(j.debug().contains("Operação de Abrir Script abortada."));
        assertEquals("Editor Arquivo BMG: a.bmg", j.tela.getTitle());

        j.clicar(j.tela.getMenuInserirScript());
        // Yes leads to a chooser for the mapping file and then to one for the script.
        assertTrue(j.responder(0).contains("carregar o arquivo de mapeamento antes de prosseguir?"));
        File m = new File(pasta, "m.bmap");
        Files.write(m.toPath(), "1\n1A00 [C] 10\n".getBytes());
        j.escolher(m);
        j.escolher(s);
        assertEquals("Editor Arquivo BMG: *a.bmg", j.tela.getTitle());
        // The script holds only blocks 1 and 2, so X keeps its text.
        assertEquals("1", j.tela.getLblNum().getText());
        assertEquals("[C]Novo\0", j.texto());

        j.clicarEEsperar(j.menu("Arquivo", "Salvar"));
        byte[] b = Files.readAllBytes(a.toPath());
        // [C]Novo is stored as 6 UTF-16 units, or 12 bytes, so Dois starts at 2+12 = 14 and X at
        // 14+10 = 24.
        assertArrayEquals(new int[] {2, 14, 24}, new int[] {Janela.int32(b, 48), Janela.int32(b, 56), Janela.int32(b, 64)});
    }

    @Test
    public void scriptExtraidoEmAnsiVoltaSemMudarNenhumTexto() throws Exception {
        File a = Janela.bmg(new File(pasta, "a.bmg"), "ISO-8859-1", 0, "Alpha", "Beta", "Gama");
        byte[] original = Files.readAllBytes(a.toPath());
        j.abrir(a);
        j.clicarEEsperar(j.tela.getRbMenuANSI());
        File d = new File(pasta, "d.txt");
        j.clicar(j.tela.getMenuExtrairScript());
        j.escolher(d);

        j.clicar(j.tela.getMenuInserirScript());
        // No skips the mapping, so the script goes back exactly as it was extracted.
        j.responder(1);
        j.escolher(d);
        assertEquals("Alpha\0", j.texto());
        File c = new File(pasta, "c.bmg");
        j.clicar(j.tela.getMenuSalvarComo());
        j.escolher(c);
        // An extract and insert round trip with no edits must save a file identical to the input,
        // padding, FLW1 and FLI1 included.
        assertArrayEquals(original, Files.readAllBytes(c.toPath()));
    }
}
