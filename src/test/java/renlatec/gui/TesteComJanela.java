package renlatec.gui;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base dos testes: uma TelaPrincipal nova por teste e uma pasta temporária para os arquivos.
 */
public abstract class TesteComJanela {

    @TempDir
    File pasta;

    Janela j;

    @BeforeEach
    public void iniciar() throws Exception {
        j = new Janela();
    }

    @AfterEach
    public void fechar() throws Exception {
        j.fechar();
    }
}
