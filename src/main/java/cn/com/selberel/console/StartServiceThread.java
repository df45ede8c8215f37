/*
 * Thread that carries the outcome of starting or stopping the service. Workers set result and then
 * complete, while callers poll isComplete. complete is volatile, so the poll sees the worker's
 * write and the result written before it.
 */
package cn.com.selberel.console;

/**
 * 启动或停止监控服务的线程：complete 完成标志，result 结果状态
 */
public class StartServiceThread extends Thread {

	private volatile boolean complete = false;
	private int result;
	private boolean updatePort = false;
	private boolean app = false;

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/** 只因端口修改而重启 Web 服务 */
	public boolean isUpdatePort() {
		return updatePort;
	}

	public void setUpdatePort(boolean updatePort) {
		this.updatePort = updatePort;
	}

	/** 服务运行在程序内（而不是 Windows 服务） */
	public boolean isApp() {
		return app;
	}

	public void setApp(boolean app) {
		this.app = app;
	}
}
