package com.gc5.ui.config.table;

import com.tridium.workbench.commands.PasteSpecialCommand;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.commands.CopyCommand;
import javax.baja.ui.commands.CutCommand;
import javax.baja.ui.commands.DeleteCommand;
import javax.baja.ui.commands.DuplicateCommand;
import javax.baja.ui.commands.PasteCommand;
import javax.baja.ui.commands.RenameCommand;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableSubject;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.commands.ComponentReorderCommand;
import javax.baja.workbench.nav.menu.NavMenuUtil;

/**
 * Handles hyperlinking on Enter or double click and builds the popup menu for one row, several
 * rows, or the container.
 */
public class ComponentTableController extends TableController {

    ////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////

    /**
     * If hyperlinkOnDoubleClick is true, the Component's nav ord
     * is hyperlinked when its row is double clicked or Enter is pressed.
     */
    public boolean isHyperlinkOnDoubleClick() {
        return hyperlinkOnDoubleClick;
    }

    /**
     * If hyperlinkOnDoubleClick is true, the Component's nav ord
     * is hyperlinked when its row is double clicked or Enter is pressed.
     */
    public void setHyperlinkOnDoubleClick(boolean hyperlinkOnDoubleClick) {
        this.hyperlinkOnDoubleClick = hyperlinkOnDoubleClick;
    }

    ////////////////////////////////////////////////////////////////
    // TableController
    ////////////////////////////////////////////////////////////////

    /**
     * Enter key press.
     */
    protected void handleEnter(BKeyEvent event) {
        // Default Enter handling runs first; the hyperlink is added only when a row is selected.
        super.handleEnter(event);

        if (hyperlinkOnDoubleClick && getSelection().getRow() != -1) {
            BSoxComponentTable table = (BSoxComponentTable)getTable();
            BOrd ord = table.getComponentModel()
                    .getComponentAt(getSelection().getRow()).getNavOrd();
            BWidgetShell shell = table.getShell();
            // Hyperlinking needs a workbench shell; in any other shell, or without a nav ord,
            // nothing happens.
            if (ord != null && shell instanceof BWbShell)
                ((BWbShell)shell).hyperlink(ord);
        }
    }

    /**
     * Double click for the specified cell.
     */
    protected void cellDoubleClicked(BMouseEvent event, int row, int col) {
        super.cellDoubleClicked(event, row, col);

        if (hyperlinkOnDoubleClick) {
            BSoxComponentTable table = (BSoxComponentTable)getTable();
            BOrd ord = table.getComponentModel().getComponentAt(row).getNavOrd();
            BWidgetShell shell = table.getShell();
            if (ord != null && shell instanceof BWbShell)
                ((BWbShell)shell).hyperlink(new HyperlinkInfo(ord, event));
        }
    }

    ////////////////////////////////////////////////////////////////
    // Popup Menu
    ////////////////////////////////////////////////////////////////

    /**
     * Make the popup menu for the subject.
     */
    public final BMenu makePopup(TableSubject ob) {
        // The subject must be a ComponentTableSubject or the cast throws.
        return makePopup((ComponentTableSubject) ob);
    }

    /**
     * Make the popup menu for the subject.
     */
    public BMenu makePopup(ComponentTableSubject subj) {
        // get my table
        BSoxComponentTable table = (BSoxComponentTable)getTable();
        BComponent container = table.getContainer();

        // multiple selection
        if (subj.size() > 1)
            return NavMenuUtil.makeMenu(table, subj);

        // use the active row (might not be part of the selection if
        // popup occurred outside of  table rows)
        BComponent x = (BComponent) subj.getActive();
        if (x != null) {
            return NavMenuUtil.makeMenu(table, x);
        }

        // no active row: editing menu for the container
        BMenu menu = new BMenu();
        menu.add("copy", new CopyCommand(table));
        menu.add("cut", new CutCommand(table));
        menu.add("paste", new PasteCommand(table));
        menu.add("pasteSpecial", new PasteSpecialCommand(table, container));
        menu.add("duplicate",new DuplicateCommand(table));
        menu.add("sep1", new BSeparator());
        menu.add("delete",new DeleteCommand(table));
        menu.add("sep2", new BSeparator());
        menu.add("rename",new RenameCommand(table));
        menu.add("reorder",new ComponentReorderCommand(table, container));
        return menu;
    }

    ////////////////////////////////////////////////////////////////
    // Fields
    ////////////////////////////////////////////////////////////////

    private boolean hyperlinkOnDoubleClick = true;

}
