/*
 * Hosts the guide as a fixed 141 by 176 panel with four text tabs, a tab strip along its right
 * edge and a close button in the top-right corner. Drawing runs base screen, tab strip, the
 * selected tab's page, then the close button on top. Clicks go in turn to the close button, the
 * selected page, the tab strip and finally the base screen, stopping at the first that handles
 * them. Closing switches back to the screen passed in at construction.
 */
package com.galvevo.lititup.screen.guide;

import com.galvevo.booklinggear.util.tab.TabbedScreen;
import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.block.ModBlocks;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class GuideTabbedScreen extends TabbedScreen {
    private static final ResourceLocation TABS_TEXTURE = ResourceLocation.fromNamespaceAndPath("lititup", "textures/gui/guide_tab.png");
    private static final ResourceLocation BACKGROUND_TEXTURE = ResourceLocation.fromNamespaceAndPath("lititup", "textures/gui/guide_background.png");
    
    private static final int CONTENT_WIDTH = 141;
    private static final int CONTENT_HEIGHT = 176;
    private static final int X_BUTTON_WIDTH = 9;
    private static final int X_BUTTON_HEIGHT = 9;
    
    private final Screen previousScreen;
    private int xButtonX;
    private int xButtonY;
    
    public GuideTabbedScreen(Screen previousScreen, Component title) {
        super(title);
        this.previousScreen = previousScreen;
        // Set in the constructor, so the tab-strip hit test in m_6375_, which reads guiWidth,
        // matches the panel size.
        this.guiWidth = CONTENT_WIDTH;
        this.guiHeight = CONTENT_HEIGHT;
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Puts the 9 by 9 button at guiX + 125, guiY + 5; it is recomputed on each m_7856_ because
        // it depends on the GUI origin.
        xButtonX = this.getGuiX() + CONTENT_WIDTH - 20 - X_BUTTON_WIDTH + 13;
        xButtonY = this.getGuiY() + 20 - X_BUTTON_HEIGHT - 6;
    }
    
    protected void initializeTabs() {
        // Insertion order sets each tab's index and its place in the strip; all four share one
        // background texture and panel size, so their layouts match.
        Font font = Minecraft.m_91087_().f_91062_;
        
        // Tab với các nội dung khác nhau
        tabs.add(new GuideTab(this, new ItemStack(Blocks.f_50094_), 
            Component.m_237115_("message.lititup.main_description"), 
            BACKGROUND_TEXTURE, CONTENT_WIDTH, CONTENT_HEIGHT, font, Component.m_237115_("tab.lititup.main")));
        
        tabs.add(new GuideTab(this, ModItems.SPARKLING_FLINT.get().m_7968_(), 
            Component.m_237115_("message.lititup.sparkling_flint_description"), 
            BACKGROUND_TEXTURE, CONTENT_WIDTH, CONTENT_HEIGHT, font, Component.m_237115_("tab.lititup.sparkling_flint")));
        
        tabs.add(new GuideTab(this, new ItemStack(ModBlocks.SWITCHGRASS.get()), 
            Component.m_237115_("message.lititup.switchgrass_description"), 
            BACKGROUND_TEXTURE, CONTENT_WIDTH, CONTENT_HEIGHT, font, Component.m_237115_("tab.lititup.switchgrass")));
        
        tabs.add(new GuideTab(this, new ItemStack(Items.f_42686_), 
            Component.m_237115_("message.lititup.compatibility_description"), 
            BACKGROUND_TEXTURE, CONTENT_WIDTH, CONTENT_HEIGHT, font, Component.m_237115_("tab.lititup.compatibility")));
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        
        drawTabs(guiGraphics, mouseX, mouseY);
        
        // selectedTabIndex is used only when tabs exist, so an empty list draws no page.
        if (!tabs.isEmpty()) {
            tabs.get(selectedTabIndex).render(guiGraphics, mouseX, mouseY, partialTicks);
        }
        
        // Drawn last so the button stays above the page content.
        renderCloseButton(guiGraphics, mouseX, mouseY);
    }
    
    private void renderCloseButton(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);
        
        boolean isHovered = isHoveringCloseButton(mouseX, mouseY);
        // Texture u is 151 when hovered and otherwise 141 (CONTENT_WIDTH reused as a texture
        // column); both images sit at v 104.
        int u = isHovered ? 151 : CONTENT_WIDTH;
        int v = 104;
        
        guiGraphics.m_280163_(BACKGROUND_TEXTURE, xButtonX, xButtonY, u, v, X_BUTTON_WIDTH, X_BUTTON_HEIGHT, 256, 256);
    }

    private boolean isHoveringCloseButton(int mouseX, int mouseY) {
        return mouseX >= xButtonX && mouseX < xButtonX + X_BUTTON_WIDTH && 
               mouseY >= xButtonY && mouseY < xButtonY + X_BUTTON_HEIGHT;
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 closes; the coordinates are cast to int before the half-open 9 by 9 hit
        // test.
        if (isHoveringCloseButton((int)mouseX, (int)mouseY) && button == 0) {
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12591_, 1.0F));
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_144098_, 0.8F));
            this.m_7379_();
            return true;
        }
        
        // Delegate to the selected tab first
        if (!tabs.isEmpty() && tabs.get(selectedTabIndex).mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        
        // Reached only when the page did not consume the click, so a press on the page's scrollbar
        // never changes tab. Tabs start 4 pixels below the top at the right edge, one every 24
        // pixels, so tab 2 is tested at guiY + 52.
        int tabX = this.guiX + this.guiWidth;
        int tabY = this.guiY + 4;
        
        for (int i = 0; i < tabs.size(); i++) {
            if (this.isMouseOverTab(tabX, tabY + i * 24, (int)mouseX, (int)mouseY)) {
                // Each GuideTab keeps its own scroll offset, so switching back shows a page where
                // it was left.
                selectedTabIndex = i;
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                return true;
            }
        }
        
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    @Override
    public void m_7379_() {
        // If either reference is null, nothing happens and this screen stays open.
        if (this.f_96541_ != null && this.previousScreen != null) {
            this.f_96541_.m_91152_(this.previousScreen);
        }
    }
    
    protected ResourceLocation getTabIcons() {
        return TABS_TEXTURE;
    }
}
