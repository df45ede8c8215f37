package cn.com.selberel.console.linux;

import cn.com.selberel.console.mac.MacStopMonitorThread;

/**
 * Linux 下停止程序内的监控服务，与 Mac 相同
 */
public class LinuxStopMonitorThread extends MacStopMonitorThread {
}
