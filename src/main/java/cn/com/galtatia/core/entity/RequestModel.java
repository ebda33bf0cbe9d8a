/*
 * Holds the settings of one request: its URL, a display name, and the three flags open, control
 * and log.
 */
package cn.com.galtatia.core.entity;

/**
 * One handler's request settings, read from its UserPermission; without the annotation the
 * annotation's defaults stand.
 */
public class RequestModel {

	private String url;
	private String name = "请求未定义";
	/**
	 * By default a request is not open, is under permission control and is logged, until the
	 * setters change these values.
	 */
	private boolean open = false;
	private boolean control = true;
	private boolean log = true;

	public RequestModel(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isControl() {
		return control;
	}

	public void setControl(boolean control) {
		this.control = control;
	}

	public boolean isLog() {
		return log;
	}

	public void setLog(boolean log) {
		this.log = log;
	}

}
