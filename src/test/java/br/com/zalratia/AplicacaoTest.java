package br.com.zalratia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.zalratia.controllers.Consulta;
import br.com.zalratia.util.FuncoesSQL;

public class AplicacaoTest {

	private static Server servidor;
	private HttpURLConnection conexao;

	@BeforeClass
	public static void iniciar() throws Exception {
		// Port 0 lets the system pick a free port, and get reads the bound port back from the
		// first connector.
		servidor = new Server(0);
		WebAppContext contexto = new WebAppContext("src/main/webapp", "/app");
		contexto.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
				response.getWriter().print("servlet");
			}
		}), "/servlets/*");
		servidor.setHandler(contexto);
		servidor.start();
	}

	@AfterClass
	public static void parar() throws Exception {
		servidor.stop();
	}

	private String get(String caminho) throws IOException {
		int porta = ((ServerConnector) servidor.getConnectors()[0]).getLocalPort();
		conexao = (HttpURLConnection) new URL("http://localhost:"+porta+caminho).openConnection();
		// A non-200 response is returned as its status code text, so tests compare against "404"
		// or "500" instead of catching exceptions.
		if (conexao.getResponseCode() != 200) {
			return String.valueOf(conexao.getResponseCode());
		}
		// The \A delimiter makes the whole body one token, and an empty body has no token, which
		// gives "".
		Scanner s = new Scanner(conexao.getInputStream(), "UTF-8").useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	@Test
	public void inicioMostraHoraDoBanco() throws Exception {
		assertTrue(get("/app/").startsWith("Hora do banco: "));
	}

	@Test
	public void rotas() throws Exception {
		String corpo = get("/app/admin/Clientes/editar/5/x");
		// Keeps only the JSESSIONID value, dropping anything after a '.' or ';', so it matches the
		// session.getId() that Clientes.editar prints.
		String sessao = conexao.getHeaderField("Set-Cookie").replaceAll("JSESSIONID=([^.;]*).*", "$1");
		// Path segments after the method name become args, so "5/x" appears as [5, x].
		assertEquals("/app "+new File("src/main/webapp").getCanonicalPath()+" [5, x] "+sessao, corpo);
		assertEquals("Clientes.index", get("/app/admin/Clientes"));
		assertEquals("admin.Index", get("/app/admin"));
	}

	@Test
	public void naoEncontrado() throws Exception {
		assertEquals("404", get("/app/Nada"));
		assertEquals("404", get("/app/NaoController"));
		assertEquals("404", get("/app/Index/nada"));
		// Even though every object has getClass, the router must not dispatch to it.
		assertEquals("404", get("/app/Index/getClass"));
	}

	@Test
	public void erroNoControllerDa500() throws Exception {
		assertEquals("500", get("/app/Consulta/falha"));
	}

	@Test
	public void semConexaoServeArquivo() throws Exception {
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/webapp/css/estilo.css")), "UTF-8"), get("/app/css/estilo.css"));
	}

	@Test
	public void servletListadoPassaDireto() throws Exception {
		assertEquals("servlet", get("/app/servlets/eco"));
	}

	@Test
	public void consultaComParametroEFechaConexao() throws Exception {
		assertEquals("7", get("/app/Consulta/linha/7"));
		// Polls up to 50 times at 20 ms, about one second in all, because the filter may close the
		// connection after the client already has the body.
		for (int i = 0; i < 50 && !Consulta.ultima.isClosed(); i++) {
			Thread.sleep(20);
		}
		assertTrue(Consulta.ultima.isClosed());
	}

	@Test
	public void funcoesSQLMantemInstante() {
		long agora = System.currentTimeMillis();
		// Each conversion must keep the exact millisecond instant.
		assertEquals(agora, FuncoesSQL.getSQLTimeStamp(new Date(agora)).getTime());
		assertEquals(agora, FuncoesSQL.getDateFromSQLTimeStamp(new Timestamp(agora)).getTime());
		assertEquals(agora, FuncoesSQL.getDateFromSQLDate(new java.sql.Date(agora)).getTime());
		assertEquals(agora, FuncoesSQL.getDateFromSQLTime(new Time(agora)).getTime());
	}
}
