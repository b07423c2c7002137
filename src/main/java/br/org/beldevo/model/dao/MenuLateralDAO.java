/*
 * Keeps the side-menu items in one process-wide instance. getInstance creates it on first use,
 * resetInstance swaps in a fresh empty one, and addResult appends fetched items to it.
 */
package br.org.beldevo.model.dao;

import br.org.beldevo.model.json_results.MenuLateralResult;

import java.util.ArrayList;

public class MenuLateralDAO {

    private static MenuLateralDAO dao;

    private ArrayList<MenuLateralResult> itensMenu = new ArrayList<>();

    public static MenuLateralDAO getInstance(){
        return dao ==null? resetInstance():dao;
    }

    public static MenuLateralDAO resetInstance(){
        MenuLateralDAO.dao = new MenuLateralDAO();
        dao.init();
        return MenuLateralDAO.dao;
    }

    private void init(){
        itensMenu = new ArrayList<>();
    }

    public void addResult(ArrayList<MenuLateralResult> itensMenu) {
        if (itensMenu != null) {
            this.itensMenu.addAll(itensMenu);
        }
    }

    public int size() {
        return this.itensMenu.size();
    }

    public MenuLateralResult getItemAt(int pos){
        return this.itensMenu.get(pos);
    }

    /**
     * Returns the live list, so changes the caller makes show up in this object.
     */
    public ArrayList<MenuLateralResult> getItemMenu() {
        return itensMenu;
    }
}
