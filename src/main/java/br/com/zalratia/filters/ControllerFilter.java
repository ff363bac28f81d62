/*
 * Splits requests between the normal filter chain and /ControllerServlet. A request whose
 * requestURI attribute starts with one of the semicolon-separated prefixes in the servlets init
 * parameter goes on down the chain; any other request is forwarded to the servlet. The requestURI
 * attribute comes from ParametrosFilter, which must run first, and init must have stored the
 * config before doFilter runs.
 */
package br.com.zalratia.filters;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class ControllerFilter implements Filter {

	private
		FilterConfig filterConfig	= null;
	
	@Override
	public void doFilter(ServletRequest request,
			ServletResponse response, FilterChain chain)
					throws IOException, ServletException
	{
		
		String []servlets = this.filterConfig.getInitParameter("servlets").split("\\;");
		String requestURI = request.getAttribute("requestURI").toString();
		boolean isServlet = false;

		for(int i = 0; i < servlets.length; i++) {
			// indexOf(...) == 0 is a prefix test: with prefix "/static", "/static/a.css" matches
			// but "/x/static" does not.
			if (requestURI.indexOf(servlets[i]) == 0) {
				isServlet = true;
				break;
			}
		}

		if (isServlet) {
			chain.doFilter(request, response);
		}else{
			// A forward keeps the request attributes, so the servlet still sees URI.
			request.getRequestDispatcher("/ControllerServlet").forward(request, response);
		}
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
