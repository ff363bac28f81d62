/*
 * Servlet filter that opens a JDBC connection through DriverManager using the url, usuario and
 * senha init parameters, then runs the rest of the chain with that connection stored on the
 * request. init must run before doFilter, because filterConfig starts as null and doFilter reads
 * the parameters from it.
 */
package br.com.zalratia.filters;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class ConexaoFilter implements Filter {

	private
		FilterConfig filterConfig = null;

	@Override
	public void doFilter(ServletRequest request,
			ServletResponse response, FilterChain chain)
					throws IOException, ServletException
	{
		// Opens one connection a request, read by Controller as CONEXAO, and closes it when the chain returns.
		try (Connection conexao = DriverManager.getConnection(
				this.filterConfig.getInitParameter("url"),
				this.filterConfig.getInitParameter("usuario"),
				this.filterConfig.getInitParameter("senha"))) {
			request.setAttribute("CONEXAO", conexao);
			chain.doFilter(request, response);
		} catch (SQLException ex) {
			// Failures to open or close the connection are wrapped so the container treats them as
			// a servlet error.
			throw new ServletException(ex);
		}
	}

	public FilterConfig getFilterConfig() {
		return filterConfig;
	}

	/**
	 * This sets the same field as init, so later requests use the parameters of the new config.
	 */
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
