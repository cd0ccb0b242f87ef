package com.zalnotro.service;

import com.dralanor.scratch.data.json.api.i;
import com.dralanor.scratch.core.operation.j;
import com.dralanor.scratch.core.operation.m;
import com.zalnotro.model.AccessToken;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.CartBase;
import com.zalnotro.model.Category;
import com.zalnotro.model.ChecklistSection;
import com.zalnotro.model.LogoutToken;
import com.zalnotro.model.Product;
import com.zalnotro.model.RegistryItem;
import com.zalnotro.model.ResourceDetails;
import com.zalnotro.model.SearchSuggestionModel;
import com.zalnotro.model.Store;
import com.zalnotro.model.UserBase;

import java.util.List;

public interface StoreApi {
   j<Void> createUser(UserBase user);
   j<UserBase> updateUser( UserBase user );
   /**
    * CartManagerImpl uses this once a cart id is known. It takes the first returned cart as the
    * new id and barcode.
    */
   m<i<CartBase>> updateCart( String cartId, CartBase cart );
   j<Void> deleteUser(UserBase user);

   j<AvailabilityWindow> updateAvailabilityWindowById( String windowId, AvailabilityWindow window );
   j<List<AvailabilityWindow>> getAvailabilityWindows();
   j<Void> clearSession();
   j<Void> resetPassword( String email );
   j<AvailabilityWindow> updateAvailabilityWindow( AvailabilityWindow window );
   
   j<List<AccessToken>> refreshTokens( AccessToken oldAccessToken );
   j<Void> logout( LogoutToken logoutToken );

   // search
   j<i<RegistryItem>> searchRegistry( String registryId, int startId, int maxResults );
   j<List<SearchSuggestionModel>> getSearchSuggestions( String query );
   j<i<Product>> searchProducts( String query, int startId, int maxResults, String categoryId, String sortId );
   j<i<Product>> searchProductsByCategory(String query, String categoryId, int startId, int maxResults, String categoryClubRegistrationId, String sortId );

   // products
   j<Product> getProductDetails(String productId);
   j<Product> getProductByUpc(String upc);
   j<List<Category>> getCategories();
   j<List<Category>> getSubcategories( String categoryId );

   j<List<RegistryItem>> getRegistryItems( RegistryItem params, String _id );
   j<Void> updateRegistryItem( RegistryItem params, String category, String productId );

   /**
    * CartManagerImpl reads only the first store returned. It counts the user as in that store only
    * when its distance is at most 2.
    */
   m<List<Store>> findStoresNear( double latitude, double longitude );
   /**
    * CartManagerImpl uses this when it has no cart id yet, so a new cart is created remotely.
    */
   m<i<CartBase>> saveCart( CartBase cart );
   j<Void> deleteCartItem( String cartItemId, String rClubMembershipNumber );
   m<List<Store>> findStores( String levlNo );
   m<i<Product>> fetchProductByUpc( String upc );
   /**
    * CartManagerImpl calls this with UPCs joined by commas, for example "111,222".
    */
   m<i<Product>> fetchProductsByIds(String ids);
   j<List<ResourceDetails>> getResourceDetails( String resourceType, String upc );

   // checklist
   j<List<ChecklistSection>> getChecklistSections();
   j<List<ChecklistSection>> getRootChecklistSections();
}
