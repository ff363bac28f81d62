/*
 * Prepares each request for later steps. It stores SUBDIR, DOMINIO, PATH, requestURI and URI as
 * request attributes, then chooses a route: a requestURI that starts with one of the
 * semicolon-separated semconexao prefixes is forwarded straight to itself, and any other continues
 * down the chain to ControllerFilter and ControllerServlet. The debug init parameter decides which
 * route prints trace lines.
 */
package br.com.zalratia.filters;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class ParametrosFilter implements Filter {

	private
		FilterConfig filterConfig = null;

	@Override
	public void doFilter(ServletRequest request,
			ServletResponse response, FilterChain chain)
					throws IOException, ServletException
	{
		
		String DOMINIO = this.filterConfig.getInitParameter("dominio");
		String SUBDIR  = this.filterConfig.getInitParameter("subdir");

		String debug = this.filterConfig.getInitParameter("debug");

		request.setAttribute("SUBDIR",  SUBDIR);
		request.setAttribute("DOMINIO", DOMINIO);
		
		HttpServletRequest req = (HttpServletRequest) request;
		
		// Real file-system path of the web application root, later exposed to controllers as PATH.
		String PATH = req.getServletContext().getRealPath("");
		
		request.setAttribute("PATH",  PATH);
		
		String requestURI = req.getRequestURI();
		log("requestURI: "+requestURI);
		// Removes the subdir prefix by its length alone, without comparing it: with subdir "/app",
		// "/app/Loja/lista" becomes "/Loja/lista".
		requestURI = requestURI.substring(SUBDIR.length());
		log("requestURI: "+requestURI);
		
		// Drops the leading slash and splits on '/'. "/Loja/lista" gives ["Loja","lista"], and "/"
		// gives [""], so uri always has at least one element.
		String []uri = requestURI.substring(1).split("\\/");
		
		// A root request becomes "Index", so ControllerServlet still finds a capitalized class
		// segment.
		if(uri[0].isEmpty()){
			uri[0] = "Index";
		}
		
		request.setAttribute("requestURI", requestURI);
		request.setAttribute("URI", uri);

		String []semconexao = this.filterConfig.getInitParameter("semconexao").split("\\;");
		boolean highway = false;

		for(int i = 0; i < semconexao.length; i++) {

			if (requestURI.indexOf(semconexao[i]) == 0) {
				highway = true;
				break;
			}

		}

		if (highway) {

			// debug must be configured, since equalsIgnoreCase is called on it; the value "debug"
			// traces both routes.
			if (
				debug.equalsIgnoreCase("highway") ||
				debug.equalsIgnoreCase("debug")
			) {
				System.out.println("ParametrosFilter:: SUBDIR="+SUBDIR);
				System.out.println("ParametrosFilter:: requestURI="+requestURI);
				System.out.println("ParametrosFilter:: HighWay");
			}

			// The forward replaces chain.doFilter, so the rest of this chain is not run for these
			// URIs.
			request.getRequestDispatcher(requestURI).forward(request, response);
				 
		} else {

			if (
				debug.equalsIgnoreCase("doFilter") ||
				debug.equalsIgnoreCase("debug")
			) {
				System.out.println("ParametrosFilter:: SUBDIR="+SUBDIR);
				System.out.println("ParametrosFilter:: requestURI="+requestURI);
				System.out.println("ParametrosFilter:: before doFilter");
			}

			chain.doFilter(request, response);
			
		}

	}

	private void log(String msg) {
		this.filterConfig.getServletContext().log("ParametrosFilter:: "+msg);
	}

	public FilterConfig getFilterConfig() {
		return filterConfig;
	}

	public void setFilterConfig(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

	@Override
	public void destroy() {}

	@Override
	public void init(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

}
