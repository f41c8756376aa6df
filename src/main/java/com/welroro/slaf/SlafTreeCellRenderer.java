/*
 * Renders each row of a Swing tree as a reused label whose colours come from UIManager and whose
 * borders, focus colours and opacity come from SlafManager keys, with UIManager values as
 * fallbacks. getTreeCellRendererComponent records the row's selected, enabled and focused state in
 * fields, then sets text, icon, colours and border. paint and isOpaque read those fields later, so
 * they always reflect the most recently configured row. Painting draws a themed background first,
 * then the label, then a focus underline when no focus border is configured.
 */
package com.welroro.slaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

public class SlafTreeCellRenderer
       extends JLabel
       implements TreeCellRenderer
{
  protected boolean    enabled;
  protected boolean    selected;
  protected boolean    focused;

  protected transient Icon closedIcon;
  protected transient Icon leafIcon;
  protected transient Icon openIcon;
  
  public SlafTreeCellRenderer()
  {
    // Icons are read from UIManager once, here; later changes to those keys reach the renderer
    // only through the setters.
    setLeafIcon(UIManager.getIcon("Tree.leafIcon"));
    setClosedIcon(UIManager.getIcon("Tree.closedIcon"));
    setOpenIcon(UIManager.getIcon("Tree.openIcon"));
  }
  
  public Icon getDefaultOpenIcon()
  {
    return openIcon;
  }
  
  public Icon getDefaultClosedIcon()
  {
    return closedIcon;
  }
  
  public Icon getDefaultLeafIcon()
  {
    return leafIcon;
  }
  
  public void setOpenIcon(Icon newIcon)
  {
    openIcon = newIcon;
  }
  
  public Icon getOpenIcon()
  {
    return openIcon;
  }
  
  public void setClosedIcon(Icon newIcon)
  {
    closedIcon = newIcon;
  }
  
  public Icon getClosedIcon()
  {
    return closedIcon;
  }
  
  public void setLeafIcon(Icon newIcon)
  {
    leafIcon = newIcon;
  }
  
  public Icon getLeafIcon()
  {
    return leafIcon;
  }

  protected Color getNonSelectionForeground()
  {
    return UIManager.getColor("Tree.foreground");
  }

  protected Color getNonSelectionBackground()
  {
    return UIManager.getColor("Tree.background");
  }

  protected Color getSelectionForeground()
  {
    return UIManager.getColor("Tree.selectionForeground");
  }
  
  protected Color getSelectionBackground()
  {
    return UIManager.getColor("Tree.selectionBackground");
  }

  protected Border getCellBorder()
  {
    // A SlafManager "TreeCell.*" border wins; the UIManager tree border is only the fallback value
    // passed in.
    return SlafManager.getBorder("TreeCell.border",UIManager.getBorder("Tree.cellBorder"));
  }
  
  protected Border getSelectedCellBorder()
  {
    return SlafManager.getBorder("TreeCell.selectedBorder",UIManager.getBorder("Tree.selectedCellBorder"));
  }
  
  protected Border getFocusCellBorder()
  {
    return SlafManager.getBorder("TreeCell.focusBorder",
				 UIManager.getBorder("Tree.focusCellHighlightBorder"));
  }

  @Override
  public Component getTreeCellRendererComponent
    (JTree tree,
     Object value,
     boolean sel,
     boolean expanded,
     boolean leaf, 
     int row,
     boolean focus)
  {
    String       stringValue = null;
    Icon         icon        = null;
    
    stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, focus);
    
    
    // These fields outlive this call because the one label instance is reused for every row, and
    // isOpaque and paint read them afterwards.
    selected    = sel;
    enabled     = tree.isEnabled();
    focused     = focus;

    setEnabled(enabled);
    
    setFont(tree.getFont());
    
    // The true argument has no effect, since the override below stores whatever isOpaque()
    // computes from the selection state.
    setOpaque(true);
    
    if (selected) 
    {
      setBackground(getSelectionBackground());
      setForeground(getSelectionForeground());
      setBorder(getSelectedCellBorder());
    }
    else 
    {
      setBackground(getNonSelectionBackground());
      setForeground(getNonSelectionForeground());
      setBorder(getCellBorder());
    }

    // The key depends on selection: a focused selected row looks up
    // "Tree.focusCellSelectionBackground", a focused unselected one "Tree.focusCellBackground". A
    // missing key leaves the colours chosen above untouched.
    if (focused)
    {
      Color color=SlafManager.getColor
	("Tree.focusCell"+(selected ? "Selection" : "")+"Background",null);
      if (color!=null) setBackground(color);

      color=SlafManager.getColor
        ("Tree.focusCell"+(selected ? "Selection" : "")+"Foreground",null);
      if (color!=null) setForeground(color);
	
      Border border=getFocusCellBorder();
      if (border!=null) setBorder(border);
    }
    
    // Leaf is tested first, so a leaf uses the leaf icon even when expanded is true.
    if (leaf) 
    {
      icon = getLeafIcon();
    }
    else if (expanded) 
    {
      icon = getOpenIcon();
    }
    else 
    {
      icon = getClosedIcon();
    }

    // With no icon and empty text, the label is given a single space so it is still measured with
    // one character of text rather than none.
    if(icon==null && "".equals(stringValue)) 
    {
      stringValue=" ";
    }
    
    setIcon(icon);
    setText(stringValue);
    
    return this;
  }

  @Override
  public void setOpaque(boolean isOpaque)
  {
    // The stored opacity always comes from isOpaque(): selected rows default to opaque and other
    // rows to transparent unless SlafManager overrides them.
    super.setOpaque(isOpaque());
  }
  
  @Override
  public boolean isOpaque()
  {
    boolean result;
    if(selected)
    {
      result=SlafManager.getBoolean("TreeCell.selectionOpaque",true);
    }
    else
    {
      result=SlafManager.getBoolean("TreeCell.opaque",false);
    }
    return result;
  }

  protected void paintBackground(Graphics g)
  {
    Rectangle rect=SlafUtils.getFullRect(this);
    Color color=SlafUtils.getBackground(this);
    int state=0;
    // The state passed on is 0 for unselected rows and has both low bits set for selected rows.
    if (selected) state|=3;
    SlafUtils.paintBackground(g,rect,this,color,state,"TreeCell");
  }
  
  protected void paintFocus(Graphics g)
  {
    Border border=getFocusCellBorder();
    // The underline is drawn only when no focus border exists, so a focused cell shows exactly one
    // focus cue.
    if (border==null)
    {
      Rectangle rect=SlafUtils.getViewRect(this);
       
      g.setColor(SlafManager.getColor("Tree.focus",getForeground()));
      // The line runs along the bottom pixel row of the view rectangle, in the "Tree.focus" colour
      // or else the current foreground.
      g.drawLine
	(rect.x,rect.y+rect.height-1,
	 rect.x+rect.width-1,rect.y+rect.height-1);
    }
  }
  
  @Override
  public void paint(Graphics g)
  {
    // The background goes first so the label text and icon drawn by super.paint sit on top of it.
    paintBackground(g);
    super.paint(g);
    if (focused)
    {
      paintFocus(g);
    }
  }
}
