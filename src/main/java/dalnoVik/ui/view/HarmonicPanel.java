/*
 * Builds the harmonic editing view and routes user edits from its widgets into the model's series
 * and common harmonic data. All widgets, histograms and line-drawing state are static, so every
 * instance shares them and reattaches its own listeners. Delegate.updatePanel pulls model data
 * into the combo boxes, the ten small histograms, the envelope graph and the zoom view. The
 * listeners work the other way: each edit changes a Series, sends it, redraws the matching small
 * histogram, refreshes the zoom through updateZoom and then updates the envelope. The Series combo
 * box decides which histogram the zoom view and every edit act on.
 */
package dalnoVik.ui.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.HarmonicCommon;
import dalnoVik.model.K5KType;
import dalnoVik.model.Series;
import dalnoVik.ui.DalnoVik;
import dalnoVik.ui.XYConstraints;
import dalnoVik.ui.XYLayout;
import dalnoVik.util.K5KUtil;

/*
 *     This panel includes the harmonic structure of the wave.
 */
public final class HarmonicPanel extends K5KPanel {

    // Level ranges and histogram width
    public static final int hcLevel = 128;
    public static final int envLevel = 64;
    public static final int rate = 128;
    /**
     * hcWidth is both the number of harmonics in a series and the pixel width of each small
     * histogram; the zoom view spends three pixels on each harmonic.
     */
    public static final int hcWidth = 64;

    // for draw line
    private static boolean isDrawLine;
    /**
     * Line-drawing mode state, static and so shared by all instances. isDrawLine turns the next
     * two zoom clicks into line end points, and isX1 says whether the next click sets the first
     * point; X1/Y1 hold that point until the second click arrives.
     */
    private static boolean isX1 = true;
    private static int X1 = 0;
    private static int X2 = 0;
    private static int Y1 = 0;
    private static int Y2 = 0;

    // box selection
    private final static String[] series = new String[]{
                "Soft", "Loud", "AttackLevel", "Decay1Level", "Decay2Level",
                "ReleaseLevel", "AttackRate", "Decay1Rate", "Decay2Rate", "ReleaseRate"
            };
    /**
     * Positions in editType match the case numbers in BoxEditValueListener's switch. Positions in
     * the series list match the indices of the histogram array, so both orders must change
     * together.
     */
    private final static String[] editType = new String[]{
                "Odd", "Even", "5th", "Octave", "All", "Bright", "Dark",
                "Move right", "Move left", "Add noise"
            };
    private final static String[] loop = new String[]{"None", "Loop 1", "Loop 2"};
    private final static String[] group = new String[]{"LO", "HI"};
    private final static String[] env = new String[]{"Hide", "Show"};
    private final static String[] envRatio = new String[]{"None", "Soft", "Loud"};

    // label
    private final static JTextField hcCurNumLabel = new JTextField("");
    /**
     * These three disabled fields are filled only by ZoomListener.mouseMoved: hcNumLabel shows the
     * 1-based harmonic number, hcCurNumLabel shows the value stored there, and hcValLabel shows
     * the value under the pointer.
     */
    private final static JTextField hcNumLabel = new JTextField("");
    private final static JTextField hcValLabel = new JTextField("");

    // button
    private final static JButton drawButton = new JButton("Draw");

    // combo box
    public final static K5KComboBox box[] = new K5KComboBox[3];

    static {
        // The selected index of box[0] is used directly as the histogram array index everywhere,
        // so its entries must stay in histogram order.
        box[0] = new K5KComboBox(series);
        box[1] = new K5KComboBox(editType);
        // Entry position p of box[2] stands for the edit amount p - 64. Index 64 gives 0, which is
        // why the constructor selects it as the default, and index 0 gives -64.
        box[2] = new K5KComboBox(K5KUtil.toString(-(hcLevel / 2), hcLevel));
    }

    public final static K5KComboBox commonBox[] = new K5KComboBox[5];

    static {
        // commonBox[i] is given id i + 1 in the constructor, and that id is the HarmonicCommon
        // data slot it reads and writes.
        commonBox[0] = new K5KComboBox(K5KUtil.toString(1, 63));
        commonBox[1] = new K5KComboBox(group);
        commonBox[2] = new K5KComboBox(K5KUtil.toString(-63, 127));
        commonBox[3] = new K5KComboBox(K5KUtil.toString(1, 12));
        commonBox[4] = new K5KComboBox(K5KUtil.toString(0, 128));
    }

    // Histogram
    public final static HistogramPanel histogram[] = new HistogramPanel[10];

    static {
        // The assignments are not in index order, but each index matches the series list: 0 and 1
        // are Soft and Loud, 2 to 5 are the envelope levels (scale 64), and 6 to 9 are the rates
        // (scale 128).
        histogram[0] = new HistogramPanel(hcWidth, hcWidth, hcLevel, K5KType.soft, "Soft");
        histogram[1] = new HistogramPanel(hcWidth, hcWidth, hcLevel, K5KType.loud, "Loud");
        histogram[2] = new HistogramPanel(hcWidth, hcWidth, envLevel, K5KType.attackLevel, "Att. Level");
        histogram[6] = new HistogramPanel(hcWidth, hcWidth, hcLevel, K5KType.attackRate, "Att. Rate");
        histogram[3] = new HistogramPanel(hcWidth, hcWidth, envLevel, K5KType.decay1Level, "Dec.1 Lvl");
        histogram[7] = new HistogramPanel(hcWidth, hcWidth, hcLevel, K5KType.decay1Rate, "Dec.1 Rate");
        histogram[4] = new HistogramPanel(hcWidth, hcWidth, envLevel, K5KType.decay2Level, "Dec.2 Lvl");
        histogram[8] = new HistogramPanel(hcWidth, hcWidth, hcLevel, K5KType.decay2Rate, "Dec.2 Rate");
        histogram[5] = new HistogramPanel(hcWidth, hcWidth, envLevel, K5KType.releaseLevel, "Rel. Level");
        histogram[9] = new HistogramPanel(hcWidth, hcWidth, hcLevel, K5KType.releaseRate, "Rel. Rate");
    }

    // zoom
    public final static HistogramPanel zoom = new HistogramPanel(hcWidth * 3, hcWidth * 4, hcLevel, K5KType.soft, "Edit");

    /**
     * PopupMenu and EnvelopeGraph are taken through getInstance, and the listeners below switch
     * the popup's target object before each show.
     */
    private PopupMenu popup = PopupMenu.getInstance();
    protected EnvelopeGraph envelope = EnvelopeGraph.getInstance();
    public final static K5KComboBox envBox = new K5KComboBox(env);
    public final static K5KComboBox ratioBox = new K5KComboBox(envRatio);

    // Creates new HarmonicPanel
    public HarmonicPanel() {
        // The Delegate created here provides the updatePanel logic that fills every widget from
        // the model.
        delegate = new Delegate();
        setName("source");

        final JPanel envelopeControlsPanel = new JPanel();
        final JPanel parametersPanel = new JPanel();
        final JPanel histogramPanel = new JPanel();
        final JPanel upperPanel = new JPanel();
        final JPanel lowerPanel = new JPanel();
        final JLabel harmonicNumberLabel = new JLabel("Harmonic number");
        final JLabel valueLastNewLabel = new JLabel("Value last / new");
        final JLabel seriesLabel = new JLabel("Series");
        final JLabel editTypeLabel = new JLabel("Edit type");
        final JLabel editValueLabel = new JLabel("Edit value");
        final JLabel drawLineLabel = new JLabel("Draw line");
        final JLabel gainKsLabel = new JLabel("Gain/KS");
        final JLabel groupLabel = new JLabel("Group");
        final JLabel curveDepthLabel = new JLabel("Curve/Depth");
        final JLabel envelopePointsLabel = new JLabel("Envelope points");
        final JLabel applyHarmonicLabel = new JLabel("Apply harmonic");
        final JLabel blankLabel1 = new JLabel("");
        final JLabel blankLabel2 = new JLabel("");
        final JLabel blankLabel3 = new JLabel("");

        // Label
        hcCurNumLabel.setEnabled(false);
        hcNumLabel.setEnabled(false);
        hcValLabel.setEnabled(false);

        // Button
        drawButton.addActionListener(new LineListener());

        // Box
        box[0].addActionListener(new TypeListener());
        // Starts the edit value at the zero entry. It is set before the listener is attached, so
        // this preset does not trigger an edit.
        box[2].setSelectedIndex(hcLevel / 2);
        box[2].addActionListener(new BoxEditValueListener());
        for (int i = 0; i < 5; i++) {
            commonBox[i].addActionListener(new CommonBoxListener());
            // The id links each box to its HarmonicCommon slot; updatePanel reads slots 1 to 5 in
            // the same order.
            commonBox[i].id = i + 1;
        }

        // Histograms
        for (int i = 0; i < 10; i++) {
            histogram[i].addMouseListener(new PopupListener());
            histogramPanel.add(histogram[i]);
        }

        // zoom
        zoom.addMouseListener(new ZoomListener());
        // Two separate ZoomListener objects are registered: the mouse listener supplies the clicks
        // for drawLine, and the motion listener supplies mouseMoved for the readout fields. They
        // share state only through the static fields.
        zoom.addMouseMotionListener(new ZoomListener());

        envelope.addMouseListener(new EnvelopePopupListener());
        envBox.addActionListener(new EnvBoxListener());
        ratioBox.addActionListener(new RatioBoxListener());

        // One GridBagConstraints object is changed step by step, and GridBagLayout.setConstraints
        // keeps a copy for each component. Every component therefore takes the fields as they
        // stand at its own call, and reordering these lines changes the layout.
        final GridBagLayout gridBagLayout = new GridBagLayout();
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        final XYLayout xyLayout = new XYLayout();
        envelopeControlsPanel.setLayout(gridBagLayout);
        parametersPanel.setLayout(gridBagLayout);
        histogramPanel.setLayout(xyLayout);
        upperPanel.setLayout(gridBagLayout);
        lowerPanel.setLayout(gridBagLayout);
        setLayout(gridBagLayout);
        envelopeControlsPanel.setBorder(DalnoVik.createBorder());
        parametersPanel.setBorder(DalnoVik.createTitledBorder("Parameters"));
        hcCurNumLabel.setMaximumSize(new Dimension(50, 20));
        hcCurNumLabel.setMinimumSize(new Dimension(50, 20));
        hcCurNumLabel.setPreferredSize(new Dimension(50, 20));
        // The histograms sit on an 80-pixel column grid with 96-pixel rows: Soft and Loud on top,
        // the four levels in the middle row, and the four rates below them.
        xyLayout.setConstraints(histogram[0], new XYConstraints(0, 0, 0, 0));
        xyLayout.setConstraints(histogram[1], new XYConstraints(80, 0, 0, 0));
        xyLayout.setConstraints(histogram[2], new XYConstraints(0, 96, 0, 0));
        xyLayout.setConstraints(histogram[3], new XYConstraints(80, 96, 0, 0));
        xyLayout.setConstraints(histogram[4], new XYConstraints(160, 96, 0, 0));
        xyLayout.setConstraints(histogram[5], new XYConstraints(240, 96, 0, 0));
        xyLayout.setConstraints(histogram[6], new XYConstraints(0, 192, 0, 0));
        xyLayout.setConstraints(histogram[7], new XYConstraints(80, 192, 0, 0));
        xyLayout.setConstraints(histogram[8], new XYConstraints(160, 192, 0, 0));
        xyLayout.setConstraints(histogram[9], new XYConstraints(240, 192, 0, 0));
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagLayout.setConstraints(parametersPanel, gridBagConstraints);
        gridBagConstraints.insets = new Insets(5, 9, 5, 0);
        gridBagLayout.setConstraints(envelope, gridBagConstraints);
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        gridBagLayout.setConstraints(envelopeControlsPanel, gridBagConstraints);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        gridBagLayout.setConstraints(harmonicNumberLabel, gridBagConstraints);
        gridBagLayout.setConstraints(valueLastNewLabel, gridBagConstraints);
        gridBagLayout.setConstraints(seriesLabel, gridBagConstraints);
        gridBagLayout.setConstraints(editTypeLabel, gridBagConstraints);
        gridBagLayout.setConstraints(editValueLabel, gridBagConstraints);
        gridBagConstraints.insets = new Insets(0, 40, 0, 5);
        gridBagLayout.setConstraints(drawLineLabel, gridBagConstraints);
        gridBagLayout.setConstraints(envelopePointsLabel, gridBagConstraints);
        gridBagLayout.setConstraints(applyHarmonicLabel, gridBagConstraints);
        gridBagConstraints.insets = new Insets(0, 10, 0, 8);
        gridBagLayout.setConstraints(zoom, gridBagConstraints);
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        gridBagLayout.setConstraints(curveDepthLabel, gridBagConstraints);
        gridBagLayout.setConstraints(gainKsLabel, gridBagConstraints);
        gridBagLayout.setConstraints(groupLabel, gridBagConstraints);
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagLayout.setConstraints(hcCurNumLabel, gridBagConstraints);
        gridBagLayout.setConstraints(commonBox[0], gridBagConstraints);
        gridBagLayout.setConstraints(commonBox[3], gridBagConstraints);
        // From here on gridwidth stays REMAINDER, so each later component ends its row. A label
        // added without it, followed by one of these boxes, forms a label and value row in
        // parametersPanel.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagLayout.setConstraints(commonBox[1], gridBagConstraints);
        gridBagLayout.setConstraints(commonBox[2], gridBagConstraints);
        gridBagLayout.setConstraints(commonBox[4], gridBagConstraints);
        gridBagLayout.setConstraints(hcNumLabel, gridBagConstraints);
        gridBagLayout.setConstraints(hcValLabel, gridBagConstraints);
        gridBagLayout.setConstraints(blankLabel3, gridBagConstraints);
        gridBagLayout.setConstraints(box[0], gridBagConstraints);
        gridBagLayout.setConstraints(box[1], gridBagConstraints);
        gridBagLayout.setConstraints(box[2], gridBagConstraints);
        gridBagLayout.setConstraints(drawButton, gridBagConstraints);
        gridBagLayout.setConstraints(envBox, gridBagConstraints);
        gridBagLayout.setConstraints(ratioBox, gridBagConstraints);
        gridBagConstraints.insets = new Insets(0, 5, 0, 7);
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagLayout.setConstraints(lowerPanel, gridBagConstraints);
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagLayout.setConstraints(upperPanel, gridBagConstraints);
        gridBagConstraints.insets = new Insets(18, 0, 0, 0);
        gridBagLayout.setConstraints(blankLabel1, gridBagConstraints);
        gridBagLayout.setConstraints(blankLabel2, gridBagConstraints);
        envelopeControlsPanel.add(envelopePointsLabel);
        envelopeControlsPanel.add(envBox);
        envelopeControlsPanel.add(applyHarmonicLabel);
        envelopeControlsPanel.add(ratioBox);
        parametersPanel.add(groupLabel);
        parametersPanel.add(commonBox[1]);
        parametersPanel.add(gainKsLabel);
        parametersPanel.add(commonBox[0]);
        parametersPanel.add(commonBox[2]);
        parametersPanel.add(curveDepthLabel);
        parametersPanel.add(commonBox[3]);
        parametersPanel.add(commonBox[4]);
        parametersPanel.add(blankLabel2);
        parametersPanel.add(harmonicNumberLabel);
        parametersPanel.add(hcNumLabel);
        parametersPanel.add(valueLastNewLabel);
        parametersPanel.add(hcCurNumLabel);
        parametersPanel.add(hcValLabel);
        parametersPanel.add(blankLabel1);
        parametersPanel.add(seriesLabel);
        parametersPanel.add(box[0]);
        parametersPanel.add(editTypeLabel);
        parametersPanel.add(box[1]);
        parametersPanel.add(editValueLabel);
        parametersPanel.add(box[2]);
        parametersPanel.add(drawLineLabel);
        parametersPanel.add(drawButton);
        upperPanel.add(parametersPanel);
        upperPanel.add(zoom);
        upperPanel.add(histogramPanel);
        lowerPanel.add(envelopeControlsPanel);
        lowerPanel.add(envelope);
        add(upperPanel);
        add(lowerPanel);
        // Runs only after all listeners and components are in place, so the first fill from the
        // model finds a complete panel.
        updatePanel();
    }

    /**
     * Redraws the zoom view from the model data for histo's type, scaled so both the 128 and 64
     * ranges fill a 256 scale. For example, a Soft value of 100 (max 128, rate 2) draws as 200,
     * and an attack level of 40 (max 64, rate 4) draws as 160.
     */
    private void updateZoom(HistogramPanel histo) {
        int[] data = K5KListener.getSeries(histo.getType()).getData();
        double zoomRate = 0;

        if (histo.getMax() == hcLevel) {
            zoomRate = 2;
        }
        if (histo.getMax() == envLevel) {
            zoomRate = 4;
        }
        // 128 × 2 and 64 × 4 both give 256, which equals the zoom panel height of hcWidth * 4.
        zoom.setMax((int) (histo.getMax() * zoomRate));

        // Each value is repeated in three adjacent columns, so 64 harmonics fill 192 columns, the
        // zoom width of hcWidth * 3. ZoomListener divides the pointer x by 3 to reverse this.
        int zoomData[] = new int[data.length * 3];
        for (int i = 0; i < data.length; i++) {
            zoomData[i * 3] = (int) (data[i] * zoomRate);
            zoomData[i * 3 + 1] = (int) (data[i] * zoomRate);
            zoomData[i * 3 + 2] = (int) (data[i] * zoomRate);
        }
        zoom.setData(zoomData);
    }

    // Delegate
    private final class Delegate extends K5KListener {

        Delegate() {
            super();
        }

        @Override
        public void updatePanel() {
            // Copies common slots 1 to 5 into commonBox[0] to [4]. The stored value is used as the
            // list position, matching how CommonBoxListener writes the position back.
            HarmonicCommon hcCommon = (HarmonicCommon) source.get(K5KType.harmonicCommon);
            for (int i = 0; i < 5; i++) {
                commonBox[i].setSelectedIndex(hcCommon.getData(i + 1));
            }
            // Resets Edit type to position 4, "All", on every refresh. box[1] has no listener of
            // its own; its index only picks the operation when box[2] fires.
            box[1].setSelectedIndex(4);

            // envelope
            envBox.setSelectedIndex(envelope.getEnvPoint());

            // histogram data
            for (int i = 0; i < 10; i++) {
                K5KType type = histogram[i].getType();
                int[] data = getSeries(type).getData();
                histogram[i].setData(data);
                // Only types the envelope graph accepts are passed on. During a full refresh the
                // flag is false, while the edit paths pass true.
                if (envelope.isValideType(type)) {
                    envelope.set(type, data, false);
                }
            }

            // select
            int ratioIndex = ratioBox.getSelectedIndex();
            // Reselecting the current ratio entry raises the combo box action event, which reruns
            // RatioBoxListener and rebuilds the envelope ratio from the freshly loaded Soft or
            // Loud data.
            ratioBox.setSelectedIndex(ratioIndex);

            // update zoom window
            int selectedSeries = box[0].getSelectedIndex();
            // The zoom view always follows the series chosen in box[0], so a refresh redraws it
            // from the model as well.
            updateZoom(histogram[selectedSeries]);
        }
    }

    // comboBox listener for type
    final class TypeListener extends K5KListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            // Picking a series only changes what the zoom view shows; the data itself stays
            // untouched.
            int selectedSeries = box[0].getSelectedIndex();
            updateZoom(histogram[selectedSeries]);
        }
    }// type box

    // Edit line
    final class BoxEditValueListener extends K5KListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            int selectedSeries = box[0].getSelectedIndex();
            K5KType type = histogram[selectedSeries].getType();
            Series series = (Series) getSeries(type);
            // Converts the entry position back to a signed amount, for example entry 70 becomes +6
            // and entry 10 becomes -54.
            int val = box[2].getSelectedIndex() - hcLevel / 2;

            // The series applies the operation to its own data. Any position outside 0 to 9 leaves
            // the data unchanged, but the data is still redrawn and sent below.
            switch (box[1].getSelectedIndex()) {
                case 0:
                    series.setOdd(val);
                    break;
                case 1:
                    series.setEven(val);
                    break;
                case 2:
                    series.set5th(val);
                    break;
                case 3:
                    series.setOctave(val);
                    break;
                case 4:
                    series.setAll(val);
                    break;
                case 5:
                    series.setBright(val);
                    break;
                case 6:
                    series.setDark(val);
                    break;
                case 7:
                    series.moveRight(val);
                    break;
                case 8:
                    series.moveLeft(val);
                    break;
                case 9:
                    series.addNoise(val);
                    break;
                default:
            }
            int[] data = series.getData();
            histogram[selectedSeries].setData(data);
            // The whole series is sent after one edit, because most operations change many
            // harmonics at once.
            series.send();

            updateZoom(histogram[selectedSeries]);

            // Envelope-related series update the envelope graph with the new data; any other
            // series only makes the graph redraw from its current state.
            if (envelope.isValideType(type)) {
                envelope.set(type, data, true);
            } else {
                envelope.setData();
            }
        }
    }// edit value box

    // b r i n g    a    l i n e
    final class LineListener extends K5KListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            // Enters two-click line mode. The button is disabled and its text prompts for the
            // first point until drawLine takes the second click or a histogram popup cancels the
            // mode.
            drawButton.setEnabled(false);
            isDrawLine = true;
            drawButton.setText("set X1/Y1");
        }
    }// edit button

    // commonBox listener
    final class CommonBoxListener extends K5KListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            HarmonicCommon hcCommon = (HarmonicCommon) source.get(K5KType.harmonicCommon);
            K5KComboBox box = (K5KComboBox) event.getSource();
            // The model receives the selected list position, not the label text, in the slot named
            // by the box id, and only that slot is sent.
            hcCommon.setData(box.id, box.getSelectedIndex());
            hcCommon.send(box.id);

        }
    }




    // change envelope points
    final class EnvBoxListener extends K5KListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            // The selected position of envBox (0 = Hide, 1 = Show) is passed straight to the
            // envelope graph; updatePanel mirrors it back with getEnvPoint.
            envelope.showEnvPoint(envBox.getSelectedIndex());
        }
    }

    // Ratio is apply to the histogram wave.
    final class RatioBoxListener extends K5KListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            int index = ratioBox.getSelectedIndex();
            // "None" yields a flat ratio of 127 for all 64 harmonics, while Soft and Loud pass
            // that series' current data as the ratio.
            if (index == 0) {
                int[] data = new int[hcWidth];
                for (int i = 0; i < hcWidth; i++) {
                    data[i] = 127;
                }
                envelope.setRatio(data);
            } else if (index == 1) {
                Series s = (Series) source.get(K5KType.soft);
                envelope.setRatio(s.getData());
            } else if (index == 2) {
                Series s = (Series) source.get(K5KType.loud);
                envelope.setRatio(s.getData());
            }

        }
    }//ratioBox listener

    // popuplist for histogram graph
    final class PopupListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            // The popup check runs on both press and release, because the Swing popup trigger
            // comes on press on some platforms and on release on others.
            maybeShowPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            Histogram h = (Histogram) e.getComponent();
            // Clicking any small histogram selects its series in box[0] by the type's string form,
            // which moves the zoom to it when the string matches an entry.
            box[0].setSelectedItem(h.getType().toString());

            if (e.isPopupTrigger()) {
                PopupMenu.popupObject = K5KListener.getSeries(h.getType());
                popup.setSeriesItemsVisible(true);
                popup.show(e.getComponent(), e.getX(), e.getY());
                // Opening the popup cancels an unfinished line draw and restores the button, so a
                // first point left over from before is discarded.
                if (isDrawLine == true) {
                    isX1 = true;
                    isDrawLine = false;
                    drawButton.setEnabled(true);
                    drawButton.setText("Draw");
                }
            }
        }
    }

    // editWindow listener
    final class ZoomListener extends MouseAdapter implements
            MouseMotionListener {

        @Override
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            int selectedSeries = box[0].getSelectedIndex();
            Series series = (Series) K5KListener.getSeries(histogram[selectedSeries].getType());

            // Flips the axis so the bottom of the zoom is 0 and maps each three-pixel column back
            // to a harmonic. For example, a pointer at (100, 55) gives harmonic index 33 and raw
            // value 200.
            int y = 256 - 1 - e.getY();
            int x = e.getX() / 3;

            // Positions outside the 192 by 256 plot are ignored, which keeps x a valid index for
            // getData(x).
            if ((x < 0) || (x > hcWidth - 1) || (y < 0) || (y > 256 - 1)) {
                return;
            }


            // Reverses the zoom scaling: raw 200 becomes 100 for a 128-range series or 50 for a
            // 64-range series.
            if (series.getMax() == hcLevel) {
                y = y / 2;
            }
            if (series.getMax() == envLevel) {
                y = y / 4;
            }

            // The current value comes from the model, not from the drawing, while the pointer
            // value is shown 1-based on the harmonic axis.
            hcCurNumLabel.setText(series.getData(x) + "");
            hcNumLabel.setText((x + 1) + "");
            hcValLabel.setText(y + "");
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Only the left button edits; right-clicks on the zoom are left to the popup handling
            // elsewhere.
            if (e.getButton() == MouseEvent.BUTTON1) {
                drawLine(e);
            }
        }

        public void drawLine(MouseEvent e) {
            int selectedSeries = box[0].getSelectedIndex();
            K5KType type = histogram[selectedSeries].getType();
            Series series = (Series) K5KListener.getSeries(type);
            HistogramPanel zoomHistogram = histogram[selectedSeries];

            // Uses the same coordinate mapping and bounds as mouseMoved, so a clicked value
            // matches what the readout fields just showed.
            int y = 256 - 1 - e.getY();
            int x = e.getX() / 3;

            if ((x < 0) || (x > hcWidth - 1) || (y < 0) || (y > 256 - 1)) {
                return;
            }

            if (series.getMax() == hcLevel) {
                y = y / 2;
            }

            if (series.getMax() == envLevel) {
                y = y / 4;
            }

            // Outside line mode a click sets one harmonic and sends only that index, then
            // refreshes the envelope or the ratio, the small histogram and the zoom.
            if (isDrawLine == false) {
                series.setData(x, y);
                series.send(x);

                if (envelope.isValideType(type)) {
                    envelope.set(type, series.getData(), true);
                } else {
                    ratioBox.setSelectedIndex(ratioBox.getSelectedIndex());
                }
                zoomHistogram.setData(series.getData());

                updateZoom(zoomHistogram);
            } else {
                // The first click only stores its point and updates the prompt; nothing is written
                // to the series yet.
                if (isX1 == true) {
                    X1 = x;
                    Y1 = y;
                    drawButton.setText("set X2/Y2");
                    isX1 = false;
                    return;
                }

                if (isX1 == false) {
                    X2 = x;
                    Y2 = y;

                    // The second click leaves line mode before the data is written, so the next
                    // click on the zoom edits a single point again.
                    isX1 = true;
                    isDrawLine = false;
                    drawButton.setEnabled(true);
                    drawButton.setText("Draw");
                } else {
                    return;
                }
                // setLine receives both x values and then both y values, not two point pairs, so
                // keep this argument order.
                series.setLine(X1, X2, Y1, Y2);
                series.send();

                if (envelope.isValideType(type)) {
                    envelope.set(type, series.getData(), true);
                } else {
                    // Reselecting the current ratio entry reruns RatioBoxListener, so a ratio
                    // based on an edited Soft or Loud series is rebuilt.
                    ratioBox.setSelectedIndex(ratioBox.getSelectedIndex());
                }
                zoomHistogram.setData(series.getData());

                updateZoom(zoomHistogram);
            }
        }
    }

    // popuplist for envelope graph
    final class EnvelopePopupListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // The envelope popup targets the envelope series and hides the series items,
                // unlike the histogram popup.
                PopupMenu.popupObject = K5KListener.getSeries(K5KType.envelope);
                popup.setSeriesItemsVisible(false);
                popup.show(envelope, e.getX(), e.getY());
            }
        }
    }
}// class HarmonicPanel
