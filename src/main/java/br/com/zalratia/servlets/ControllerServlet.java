/*
 * Dispatches each request to a controller method by reflection. Starting from the ControllerPacote
 * init parameter, it adds the URI segments up to the first capitalized one as the class name,
 * takes the next segment as the method name, and passes the remaining segments to the controller
 * constructor. The class must extend Controller and have a public constructor matching
 * Controller's, and the method must be public with no parameters. GET and POST take the same path.
 */
package br.com.zalratia.servlets;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import br.com.zalratia.controllers.Controller;

public class ControllerServlet extends HttpServlet {
   
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		// j is the index of the last segment added to the class name; it starts at -1 because the
		// loop increments it before use.
		int i, j = -1;
		ServletConfig config   = this.getServletConfig();
		String pacote          = config.getInitParameter("ControllerPacote");
		String args[]          = (String[]) request.getAttribute("URI");
		String nomeClasse      = pacote;
		String nomeFuncao      = "";
		
		// Segments up to the first capitalized one form the class name; the next segment is the method
		for(i = 0; i < args.length; i++) {
			// An empty segment never ends the class name and leads to a 404.
			j++;
			nomeClasse += "."+args[i];
			if (!args[i].isEmpty() && Character.isUpperCase(args[i].charAt(0))) {
				break;
			}
		}
		
		// With no capitalized segment, every segment becomes a package name and Index is added:
		// ["loja","lista"] gives pacote.loja.lista.Index, method index.
		if (args[j].isEmpty() || !Character.isUpperCase(args[j].charAt(0))) {
			nomeClasse += ".Index";
		}
		
		// j now points to the method segment: for ["loja","Produto","lista","5"], j is 2 and
		// nomeFuncao is "lista".
		j++;
		
		i = j;
		if (i < args.length) {
			nomeFuncao = args[i];
		}
		
		if (nomeFuncao.isEmpty()) {
			nomeFuncao = "index";
		}

		List<String> lista = new ArrayList<String>();
		
		Collections.addAll(lista, args);

		// Removes the first j+1 elements, the class segments and the method name; the size check
		// stops early on short lists such as ["loja","lista"], where j+1 is 3.
		for(i = 0; i <= j; i++) {
			if (lista.size() > 0) {
				lista.remove(0);
			}
		}
		
		// What remains becomes the controller args: ["loja","Produto","lista","5"] leaves ["5"].
		args = lista.toArray(new String[lista.size()]);
		
		// A missing class or method gives 404; any other reflection failure, including an
		// exception thrown inside the controller method, gives 500.
		try {
			Class<?> classe = Class.forName(nomeClasse);
			// Only Controller subclasses are built; any other class is answered with 404, as if it
			// did not exist.
			if (!Controller.class.isAssignableFrom(classe)) {
				throw new ClassNotFoundException(nomeClasse);
			}
			Constructor<?> c = classe.getConstructor(HttpServletRequest.class, HttpServletResponse.class, HttpSession.class, String[].class);
			Object obj = c.newInstance(request, response, request.getSession(), args);

			Method m;

			if (obj instanceof Class) {
				m = ((Class<?>)obj).getMethod(nomeFuncao, (Class<?>[]) null);
			} else {
				// getMethod finds only public methods with no parameters, inherited ones included.
				m = obj.getClass().getMethod(nomeFuncao, (Class<?>[]) null);
			}

			// Rejects public methods declared outside Controller types, such as Object's toString
			// or wait, with a 404.
			if (!Controller.class.isAssignableFrom(m.getDeclaringClass())) {
				throw new NoSuchMethodException(nomeFuncao);
			}

			// Any return value of the controller method is discarded.
			m.invoke(obj, (Object[]) null);
			
		} catch (ClassNotFoundException ex) {
			System.out.println("Classe nao encontrada ("+nomeClasse+")");
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
		} catch (NoSuchMethodException ex) {
			System.out.println("Metodo nao encontrado ("+nomeFuncao+")");
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			Logger.getLogger(ControllerServlet.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(ControllerServlet.class.getName()).log(Level.SEVERE, null, ex);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(ControllerServlet.class.getName()).log(Level.SEVERE, null, ex);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} catch (SecurityException ex) {
			Logger.getLogger(ControllerServlet.class.getName()).log(Level.SEVERE, null, ex);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} catch (IllegalArgumentException ex) {
			Logger.getLogger(ControllerServlet.class.getName()).log(Level.SEVERE, null, ex);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(ControllerServlet.class.getName()).log(Level.SEVERE, null, ex);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}

	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		processRequest(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		processRequest(request, response);
	}

	@Override
	public String getServletInfo() {
		return "Short description";
	}

}
