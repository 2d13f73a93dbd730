package renlatec.gui;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base dos testes: uma TelaPrincipal nova por teste e uma pasta temporária para os arquivos.
 */
public abstract class TesteComJanela {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @TempDir
    File pasta;

    /**
     * Not final, because a test may replace it; fechar closes whichever window it then holds.
     */
    Janela j;

    @BeforeEach
    public void iniciar() throws Exception {
        j = new Janela();
    }

    @AfterEach
    public void fechar() throws Exception {
        j.fechar();
    }

    /** Escreve o arquivo na pasta, pressiona o botão e o escolhe no diálogo aberto. */
    void carregar(JButton botao, String nome, String conteudo) throws Exception {
        File f = new File(pasta, nome);
        // Written in the platform default charset; the mapping and pixel contents used are ASCII.
        Files.write(f.toPath(), conteudo.getBytes());
        // clicar returns before the chooser appears, and escolher waits for it.
        j.clicar(botao);
        j.escolher(f);
    }
}
