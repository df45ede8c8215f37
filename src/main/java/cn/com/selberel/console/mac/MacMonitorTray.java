/*
 * Builds the macOS console window: an undecorated, draggable Swing frame whose button column opens
 * the monitor, toggles debug mode and SNMP options, opens the log folder, handles certificates and
 * shuts everything down. Button handlers do one of three things: call the MacTrayModel, save a
 * flag through Config, or send a short text command to a UDP listener on localhost. Outside
 * callers push status in through refreshTrayImg and refreshMonitorNumber. These compare against
 * the old running and old number flags kept by UpsTray and change icons and buttons only when the
 * state changes. getInstance keeps one shared window under a static lock.
 */
package cn.com.selberel.console.mac;

import cn.com.selberel.cer.CertLoad;
import cn.com.selberel.cer.CertificateJFrame;
import cn.com.selberel.cmd.Cmd;
import cn.com.selberel.console.UpsTray;
import cn.com.selberel.console.UpsTrayThread;
import cn.com.selberel.socket.SystemTrayUDPClient;
import cn.com.voltronicpower.configure.Config;
import cn.com.voltronicpower.configure.SystemEnv;
import cn.com.voltronicpower.monitorcommunicate.UdpClient;
import cn.com.voltronicpower.monitorconstants.MyConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class MacMonitorTray extends UpsTray implements MouseMotionListener, MouseListener, ActionListener {

    private static final long serialVersionUID = 970574584469690071L;
    private JButton startMonitor_Bt;
    private JButton stopMonitor_Bt;
    private JButton configuration_Bt;
    private JButton testMode_Bt;
    private JButton log_Bt;
    private JButton online_Bt;
    private JButton manually_Bt;
    private JButton openMonitor_Bt;
    private JButton snmpManager_Bt;
    private JButton snmpEnable_Bt;
    private JButton snmpTimeServer_Bt;
    private JButton exit_Bt;
    private JLabel name_Lb;
    private JLabel status_Lb;
    private JPanel jPanel1;
    private JPanel jPanel2;

    private JButton GenerateCert_bt;
    private JButton ImportCert_bt;

    /**
     * Point where the mouse was pressed, in window coordinates; mouseDragged moves the window by
     * the pointer's offset from this point.
     */
    private int x = 0, y = 0;
    /**
     * Screen size is read once when the object is built, so both the first placement and the
     * clamping in setLocation use the resolution at that moment.
     */
    private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * drag is true only between a press and a release while dragging is allowed; isDrag turns
     * dragging off entirely, and automaticLocate turns off the on-screen clamping in setLocation.
     */
    private boolean drag = false;
    private boolean isDrag = true;
    private boolean automaticLocate = true;

    private Color bgColor = new Color(18, 134, 255);
    private Color bgColor1 = Color.white;
    private Font font12 = new Font(null, Font.PLAIN, 12);
    private ImageIcon monitorDown = new ImageIcon(MyConstants.getMonitorDown());
    private ImageIcon appMonitor = new ImageIcon(MyConstants.getAppMonitor());
    private ImageIcon appNone = new ImageIcon(MyConstants.getAppNone());
    private ImageIcon emv_logo = new ImageIcon(MyConstants.getPicPath("emv_logo.png"));

    /**
     * These mirror the showNetSNMP and issnmptimeserver settings; each toggle handler flips its
     * flag together with the button text and the stored property.
     */
    private boolean isEnableSNMP = false;
    private boolean isTimeServer = false;
    private MacTrayModel trayModel = null;
    private boolean isTestMode = false;
    /**
     * Lets refreshTrayImg enable the Exit button on the first refresh that finds the service
     * running, and only that once.
     */
    private boolean isFirst = true;

    public MacMonitorTray() {
        this.initComponents();
        // Height fits the button stack chosen in initComponents plus the status row: eight buttons
        // with SNMP, seven without, and one value of MyConstants.Customized adds 6 pixels. For
        // example, SNMP off with no customization gives 174.
        int heigth = 214;
        if (MyConstants.USE_SNMP) {
            if ("Leonics".equals(MyConstants.Customized)) {
                heigth = 240;
            } else {
                heigth = 234;
            }
        } else {
            if ("Leonics".equals(MyConstants.Customized)) {
                heigth = 180;
            } else {
                heigth = 174;
            }
        }
        this.setTitle(Config.getString("viewpowername"));
        // Places the window 250 pixels left of the right screen edge and 280 above the bottom, 158
        // pixels wide; on a 1440 by 900 screen that is (1190, 620).
        this.setBounds((int) screenSize.getWidth() - 250, (int) screenSize.getHeight() - 280, 158, heigth);
        this.setBackground(bgColor);
        this.addMouseMotionListener(this);
        this.addMouseListener(this);
        this.setVisible(true);
        // The model is created after initComponents, so the button handlers read trayModel when
        // they are clicked, not when they are built.
        trayModel = new MacTrayModel();
    }

    private static UpsTray consoleTray;
    /**
     * Static monitor object shared by every getInstance call, so two threads cannot both create a
     * window.
     */
    private static Integer lock = 1;

    /**
     * Creates the window on the first call and returns the same instance afterwards; the
     * constructor already shows it, so the extra setVisible only repeats that.
     */
    public static UpsTray getInstance() {
        synchronized (lock) {
            if (consoleTray == null) {
                consoleTray = new MacMonitorTray();
                consoleTray.setVisible(true);
            }
            return consoleTray;
        }
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        startMonitor_Bt = new JButton();
        stopMonitor_Bt = new JButton();
        configuration_Bt = new JButton();
        testMode_Bt = new JButton();
        log_Bt = new JButton();
        online_Bt = new JButton();
        manually_Bt = new JButton();
        openMonitor_Bt = new JButton();
        snmpManager_Bt = new JButton();
        snmpEnable_Bt = new JButton(); // Add SNMP Enable
        snmpTimeServer_Bt = new JButton();
        exit_Bt = new JButton();
        jPanel2 = new JPanel();
        name_Lb = new JLabel();
        status_Lb = new JLabel();

        startMonitor_Bt.setText("Start Monitor");
        // Start, Stop, Open Monitor and Exit begin disabled; refreshTrayImg enables them once it
        // sees the service running.
        startMonitor_Bt.setEnabled(false);
        startMonitor_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                trayModel.startMonitor("");
            }
        });

        stopMonitor_Bt.setText("Stop Monitor");
        stopMonitor_Bt.setEnabled(false);
        stopMonitor_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                trayModel.stopMonitor("");
            }
        });

        configuration_Bt.setText("Configuration");
        configuration_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                trayModel.configuration();
            }
        });

        testMode_Bt.setText("Debug Mode");
        testMode_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // The current label holds the state: the plain label means debug mode is off, so a
                // click turns it on and shows the check mark, while the checked label turns it
                // off.
                if (testMode_Bt.getText().equalsIgnoreCase("Debug Mode")) {
                    isTestMode = true;
                } else {
                    isTestMode = false;
                }

                if (isTestMode) {
                    testMode_Bt.setText("√ Debug Mode");
                    SystemTrayUDPClient testUdp = null;
                    try {
                        // Each change is sent as TEST_MODE#true or TEST_MODE#false to the UDP
                        // listener on local port 51222; an IOException is only printed, and the
                        // socket is closed either way.
                        testUdp = new SystemTrayUDPClient("localhost", 51222);
                        testUdp.send("TEST_MODE#true".getBytes());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        if (testUdp != null)
                            testUdp.close();
                    }
                } else {
                    testMode_Bt.setText("Debug Mode");
                    SystemTrayUDPClient testUdp = null;
                    try {
                        testUdp = new SystemTrayUDPClient("localhost", 51222);
                        testUdp.send("TEST_MODE#false".getBytes());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        if (testUdp != null)
                            testUdp.close();
                    }
                }
            }
        });

        log_Bt.setText("Logs");
        log_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Log folder under the working directory; openFile creates it first if it does not
                // exist yet.
                String path = System.getProperty("user.dir") + File.separator + "log" + File.separator + "testlog";
                openFile(path + File.separator);
            }
        });

        online_Bt.setText("Online Upgrade");
        online_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                trayModel.onlineUpgrade();
            }
        });

        manually_Bt.setText("Manually Upgrade");
        manually_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                trayModel.manuallyUpgrade();
            }
        });

        openMonitor_Bt.setText("Open Monitor");
        openMonitor_Bt.setEnabled(false);
        openMonitor_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                trayModel.openUrl();
            }
        });

        snmpManager_Bt.setText("SNMP Manager");
        snmpManager_Bt.addActionListener(new ActionListener() {

            @SuppressWarnings("unused")
            @Override
            public void actionPerformed(ActionEvent arg0) {
            }
        });

        // Enable Disable SNMP
        if (Config.getBoolean("showNetSNMP")) {
            // Initial SNMP state comes from the stored showNetSNMP flag; the manager and time
            // server buttons are usable only while it is on.
            isEnableSNMP = true;
        } else {
            isEnableSNMP = false;
        }

        if (isEnableSNMP) {
            snmpEnable_Bt.setText("√ Enable SNMP");
        } else {
            snmpEnable_Bt.setText("Enable SNMP");
        }
        snmpManager_Bt.setEnabled(isEnableSNMP);
        snmpTimeServer_Bt.setEnabled(isEnableSNMP);

        snmpEnable_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Turning SNMP on or off saves showNetSNMP, switches the two dependent buttons,
                // and sends one command for on and a different one for off through
                // sendUdpForProperties.
                if (!isEnableSNMP) {
                    Config.updateProperty("showNetSNMP", "true");
                    snmpManager_Bt.setEnabled(true);
                    snmpTimeServer_Bt.setEnabled(true);
                    isEnableSNMP = true;
                    snmpEnable_Bt.setText("√ Enable SNMP");
                    sendUdpForProperties("updateVIEWPOWER");
                } else {
                    Config.updateProperty("showNetSNMP", "false");
                    snmpManager_Bt.setEnabled(false);
                    snmpTimeServer_Bt.setEnabled(false);
                    isEnableSNMP = false;
                    snmpEnable_Bt.setText("Enable SNMP");
                    sendUdpForProperties("closeAllSNMP");
                }
            }
        });

        if (Config.getBoolean("issnmptimeserver")) {
            // The time server flag is read and toggled separately from the SNMP switch; its
            // handler only saves issnmptimeserver and sends nothing over UDP.
            isTimeServer = true;
        } else {
            isTimeServer = false;
        }

        if (isTimeServer) {
            snmpTimeServer_Bt.setText("√ SNMP Time Server");
        } else {
            snmpTimeServer_Bt.setText("SNMP Time Server");
        }

        snmpTimeServer_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {

                if (!isTimeServer) {
                    Config.updateProperty("issnmptimeserver", "true");
                    snmpTimeServer_Bt.setText("√ SNMP Time Server");
                    isTimeServer = true;
                } else {
                    Config.updateProperty("issnmptimeserver", "false");
                    snmpTimeServer_Bt.setText("SNMP Time Server");
                    isTimeServer = false;
                }

            }
        });

        exit_Bt.setText("Exit");
        exit_Bt.setEnabled(false);
        exit_Bt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Exit disables itself first so a second click cannot start the shutdown again. It
                // then marks the environment as stopping and stops the monitor with the exit mark,
                // which shows the exiting message.
                exit_Bt.setEnabled(false);
                SystemEnv.stopping = true;
                stopMonitor("exit");

                // 关闭重启服务程序
                SystemTrayUDPClient sysUdp = new SystemTrayUDPClient("localhost", 33656);
                try {
                    // EXIT goes to local port 33656 first, then CONSOLE_EXIT to port 33654; a
                    // failed send is only printed and does not block the next step.
                    sysUdp.send("EXIT".getBytes("UTF-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    if (sysUdp != null)
                        sysUdp.close();
                }

                // 关闭监听程序
                final String exitMask = "CONSOLE_EXIT";
                // The tray thread's stopping flag is raised before the listener is told to exit.
                UpsTrayThread.stopping = true;
                SystemTrayUDPClient udp = new SystemTrayUDPClient("localhost", 33654);

                try {
                    udp.send(exitMask.getBytes());
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    if (udp != null)
                        udp.close();
                }
            }
        });

        GenerateCert_bt = new JButton("Generate certificate");
        GenerateCert_bt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Certificate windows are created on the event dispatch thread through
                // invokeLater.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        new CertificateJFrame().setVisible(true);
                    }
                });
            }
        });

        ImportCert_bt = new JButton("Import certificate");
        ImportCert_bt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        new CertLoad().setVisible(true);
                    }
                });
            }
        });

        // Certificate buttons stay enabled unless useHttps reads false, ignoring case; setHTTPS
        // can change them later.
        if (Config.getString("useHttps").equalsIgnoreCase("false")) {
            ImportCert_bt.setEnabled(false);
            GenerateCert_bt.setEnabled(false);
        }

        // Each button is 23 pixels high but placed every 20, so neighbours overlap by 3 pixels.
        // Buttons not given bounds here keep a zero size and do not show, which hides the
        // certificate buttons in the SNMP layout and the SNMP buttons in the other one.
        if (MyConstants.USE_SNMP) {
            openMonitor_Bt.setBounds(0, 0, 158, 23);
            testMode_Bt.setBounds(0, 20, 158, 23);
            log_Bt.setBounds(0, 40, 158, 23);
            snmpEnable_Bt.setBounds(0, 60, 158, 23);
            snmpManager_Bt.setBounds(0, 80, 158, 23);
            snmpTimeServer_Bt.setBounds(0, 100, 158, 23);
            configuration_Bt.setBounds(0, 120, 158, 23);
            exit_Bt.setBounds(0, 140, 158, 23);
        } else {
            openMonitor_Bt.setBounds(0, 0, 158, 23);
            testMode_Bt.setBounds(0, 20, 158, 23);
            log_Bt.setBounds(0, 40, 158, 23);
            configuration_Bt.setBounds(0, 60, 158, 23);
            ImportCert_bt.setBounds(0, 80, 158, 23);
            GenerateCert_bt.setBounds(0, 100, 158, 23);
            exit_Bt.setBounds(0, 120, 158, 23);
        }

        startMonitor_Bt.setBackground(bgColor1);
        stopMonitor_Bt.setBackground(bgColor1);
        configuration_Bt.setBackground(bgColor1);
        online_Bt.setBackground(bgColor1);
        manually_Bt.setBackground(bgColor1);
        testMode_Bt.setBackground(bgColor1);
        log_Bt.setBackground(bgColor1);
        openMonitor_Bt.setBackground(bgColor1);
        snmpManager_Bt.setBackground(bgColor1);
        snmpEnable_Bt.setBackground(bgColor1);
        snmpTimeServer_Bt.setBackground(bgColor1);
        exit_Bt.setBackground(bgColor1);
        ImportCert_bt.setBackground(bgColor1);
        GenerateCert_bt.setBackground(bgColor1);

        startMonitor_Bt.setFont(font12);
        stopMonitor_Bt.setFont(font12);
        configuration_Bt.setFont(font12);
        online_Bt.setFont(font12);
        manually_Bt.setFont(font12);
        testMode_Bt.setFont(font12);
        log_Bt.setFont(font12);
        openMonitor_Bt.setFont(font12);
        exit_Bt.setFont(font12);
        snmpManager_Bt.setFont(font12);
        snmpEnable_Bt.setFont(font12);
        snmpTimeServer_Bt.setFont(font12);
        ImportCert_bt.setFont(font12);
        GenerateCert_bt.setFont(font12);

        // With no layout manager, the setBounds positions above decide where each button sits.
        jPanel1.setLayout(null);
        jPanel1.setBackground(bgColor);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setBackground(bgColor);
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.add(configuration_Bt);
        jPanel1.add(testMode_Bt);
        jPanel1.add(log_Bt);
        jPanel1.add(openMonitor_Bt);
        jPanel1.add(snmpManager_Bt);
        jPanel1.add(snmpEnable_Bt);
        jPanel1.add(snmpTimeServer_Bt);
        jPanel1.add(GenerateCert_bt);

        jPanel1.add(ImportCert_bt);
        jPanel1.add(exit_Bt);

        add(jPanel1, BorderLayout.CENTER);

        // For one customization value the name label shows a logo image instead of the text name.
        if ("Leonics".equals(MyConstants.Customized)) {
            name_Lb.setIcon(emv_logo);
        } else {
            name_Lb.setText(MyConstants.VIEWPOWER_NAME);
            name_Lb.setFont(font12);
            name_Lb.setForeground(Color.white);
        }
        // Shows the monitor-down icon until a refresh reports otherwise.
        status_Lb.setIcon(monitorDown);

        jPanel2.add(name_Lb);
        jPanel2.add(status_Lb);

        add(jPanel2, BorderLayout.SOUTH);
        getContentPane().add(jPanel1);
        // setUndecorated has to run before the frame becomes displayable; the size from pack is
        // later replaced by the constructor's setBounds.
        setUndecorated(true);
        getRootPane().setWindowDecorationStyle(JRootPane.NONE);
        this.pack();
    }

    /**
     * Callers can turn dragging and screen clamping off through these accessors.
     */
    public boolean getDragable() {
        return isDrag;
    }

    public void setDragable(boolean yesOrNo) {
        isDrag = yesOrNo;
    }

    public boolean getAntoLocate() {
        return automaticLocate;
    }

    public void setAntoLocate(boolean bLocate) {
        automaticLocate = bLocate;
    }

    @Override
    public void mouseReleased(MouseEvent e) {

        drag = false;
    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    /**
     * Remembers where inside the window the press happened; does nothing when dragging is off.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        if (!isDrag) {
            return;
        }
        drag = true;
        x = e.getX();
        y = e.getY();
    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    /**
     * New location is the window position plus the pointer's move from the press point: window at
     * (100, 100), press at (10, 5) and a drag event at (30, 15) give (120, 110). Event coordinates
     * are relative to the window, so after each move the press point lines up with the pointer
     * again.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        if (!isDrag) {
            return;
        }
        if (drag) {
            int w_x = getLocation().x;
            int w_y = getLocation().y;
            int m_x = e.getX();
            int m_y = e.getY();
            if ((m_x != x) || (m_y != y)) {
                this.setLocation(w_x + m_x - x, w_y + m_y - y);
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {

    }

    /**
     * Keeps the whole window on screen while automatic locating is on. Negative coordinates become
     * 0, and an edge past the screen is pulled back, e.g. screen width 1440 and window width 158
     * turn x 1400 into 1282.
     */
    @Override
    public void setLocation(int x, int y) {
        if (screenSize != null && automaticLocate) {
            int w = this.getWidth();
            int h = this.getHeight();
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }

            if (x + w > screenSize.width) {
                x = screenSize.width - w;
            }
            if (y + h > screenSize.height) {
                y = screenSize.height - h;
            }
        }
        super.setLocation(x, y);
    }

    @Override
    public void update(Graphics g) {
        paint(g);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Acts only when the count crosses between zero and positive; going from 3 to 5 changes
     * nothing, while going from 3 to 0 switches to the appNone icon.
     */
    @Override
    public void refreshMonitorNumber(int number) {
        if (this.isOldNumber() == (number > 0)) {
            return;
        }
        if (number > 0) {
            this.status_Lb.setIcon(appMonitor);
        } else {
            this.status_Lb.setIcon(appNone);
        }
        this.setOldNumber(number > 0);
    }

    /**
     * The upgrade buttons follow the flags passed in, though neither button is added to the panel.
     */
    @Override
    public void refreshUpgrade(boolean online, boolean manually) {
        this.online_Bt.setEnabled(online);
        this.manually_Bt.setEnabled(manually);
    }

    @Override
    public void addToSystemTray() {

    }

    @Override
    public void displayMessage(String message) {

    }

    /**
     * The message type is ignored; caption and text go to the message window from
     * MacMonitorConsole.
     */
    @Override
    public void displayMessage(String caption, String text, TrayIcon.MessageType messageType) {
        MacMonitorConsole.getMessageTray().displayMessage(caption, text);
    }

    @Override
    public void refreshTrayImg() {
        // When the running state changes, Start and Stop swap enablement, Open Monitor follows the
        // state and the icon resets. The stored flag then blocks repeats until the state changes
        // again.
        boolean isRun = statusisruning();
        if (isOldRunning() != isRun) {
            startMonitor_Bt.setEnabled(!isRun);
            stopMonitor_Bt.setEnabled(isRun);
            if (isRun) {
                this.status_Lb.setIcon(appNone);
            } else {
                this.status_Lb.setIcon(monitorDown);
            }
            this.setOldRunning(isRun);
            this.openMonitor_Bt.setEnabled(isRun);
        }

        // While running, every call reapplies alwaysOnTop from the configuration, defaulting to
        // false, and sends getProcessorNumber to local port 51222.
        if (isRun) {
            if (isFirst) {
                this.exit_Bt.setEnabled(true);
                isFirst = false;
            }

            SystemTrayUDPClient sst = new SystemTrayUDPClient("localhost", 51222);
            final String alwaysOnTop = Config.getString("alwaysOnTop", "false").trim();
            final boolean isAlwaysOnTop = Boolean.parseBoolean(alwaysOnTop);
            if (isAlwaysOnTop) {
                this.setAlwaysOnTop(true);
            } else {
                this.setAlwaysOnTop(false);
            }
            try {
                sst.send("getProcessorNumber".getBytes("UTF-8"));
            } catch (Exception ex1) {
                ex1.printStackTrace();
            } finally {
                if (sst != null) {
                    sst.close();
                }
            }
        }
    }

    @Override
    public void startMonitor(String mark) {
        trayModel.startMonitor(mark);
    }

    @Override
    public boolean statusisruning() {
        // Counts as running only when both the RMI port check and the server check report RUNNING;
        // any other combination counts as stopped.
        if ((Cmd.rmiportstatus() == Cmd.RUNNING) && (Cmd.serverstatusinapprun() == Cmd.RUNNING)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the folder if needed, sets its permissions to 777 and opens it with the macOS open
     * command. Both processes are started without waiting for them, and any exception is printed.
     */
    private void openFile(String url) {
        File file;
        try {
            file = new File(url);
            if (!file.exists()) {
                file.mkdirs();
            }

            // Argument arrays keep paths containing spaces intact
            Runtime.getRuntime().exec(new String[] { "chmod", "777", file.toString() });
            Runtime.getRuntime().exec(new String[] { "open", file.toString() });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void stopMonitor(String mark) {
        // The exit mark only picks the notice wording. Both paths stop through the model and clear
        // the old number and running flags, so the next refresh redraws the display from scratch.
        if (mark.equalsIgnoreCase("exit")) {
            displayMessage("Monitor is exiting...", "please wait for a moment", null);
        } else {
            displayMessage("Monitor is stopping...", "please wait for a moment", null);
        }
        trayModel.stopMonitor(mark);
        setOldNumber(false);
        setOldRunning(false);
    }

    @Override
    public void setStartStop(boolean start, boolean stop) {

    }

    public void sendUdpForProperties(String cmd) {
        UdpClient udp = null;
        try {
            udp = new UdpClient("127.0.0.1");
            udp.setPort("51222");
            udp.send(cmd);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (udp != null) {
                udp.disconnect();
            }
        }
    }

    /**
     * Builds a window directly, outside the shared instance kept by getInstance.
     */
    public static void main(String[] args) {
        new MacMonitorTray();
    }

    /**
     * Switches both certificate buttons together, overriding the useHttps check made during setup.
     */
    @Override
    public void setHTTPS(boolean https) {
        GenerateCert_bt.setEnabled(https);
        ImportCert_bt.setEnabled(https);
    }

}
