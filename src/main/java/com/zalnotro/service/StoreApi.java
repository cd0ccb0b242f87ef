/*
 * Declares the remote calls the app makes, grouped into account and session, registry, search,
 * product, store, cart and checklist requests. Each returns an operation object rather than a
 * result: the caller subscribes to its observable and then starts it, as CartManagerImpl does for
 * product, store and cart calls. CartManagerImpl assigns the Operation results to Task variables,
 * so those calls are usable as tasks.
 */
package com.zalnotro.service;

import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.core.operation.ApiOperation;
import com.dralanor.scratch.core.operation.Operation;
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
   // account and session
   ApiOperation<List<AccessToken>> requestAccessToken(AccessToken token);
   ApiOperation<Void> revokeAccessToken(LogoutToken logoutToken);
   ApiOperation<Void> fetchTokenInfo();
   ApiOperation<Void> validateUserRegistration(UserBase data);
   ApiOperation<UserBase> updateUser(UserBase data);
   ApiOperation<Void> deleteUser(String userId);
   ApiOperation<Void> changePassword(UserBase data);

   // registry
   ApiOperation<List<AvailabilityWindow>> fetchRegistries();
   ApiOperation<AvailabilityWindow> createRegistry(AvailabilityWindow registry);
   ApiOperation<AvailabilityWindow> updateRegistry(String registryId, AvailabilityWindow registry);
   ApiOperation<ResourceDocument<RegistryItem>> fetchRegistryItemsPage(String registryId, int pageSize, int pageIndex);
   ApiOperation<List<RegistryItem>> addRegistryItem(RegistryItem data, String registryId);
   ApiOperation<Void> updateRegistryItem(RegistryItem data, String registryId, String registryItemId);
   ApiOperation<Void> deleteRegistryItem(String registryId, String registryItemId);

   // search
   ApiOperation<List<SearchSuggestionModel>> fetchProductSuggestions(String query);
   ApiOperation<ResourceDocument<Product>> searchProducts(String query, int pageSize, int pageIndex, String sort, String filters);
   ApiOperation<ResourceDocument<Product>> fetchCategoryProducts(String categoryId, String query, int pageSize, int pageIndex, String sort, String filters);

   // products
   ApiOperation<Product> fetchProduct(String productId);
   ApiOperation<Product> fetchProductByUpc(String productUPC);
   /**
    * Products by id, e.g. "12,34".
    */
   Operation<ResourceDocument<Product>> fetchProductsByIds(String productIds);
   /**
    * CartManagerImpl passes UPCs joined by commas, for example "111,222", and matches the returned
    * products to its lines by UPC.
    */
   Operation<ResourceDocument<Product>> fetchProductsByUpc(String productUPCs);
   ApiOperation<List<Category>> fetchCategories();
   ApiOperation<List<Category>> fetchSubcategories(String parentId);
   ApiOperation<List<ResourceDetails>> fetchProductReviews(String productId, String feedbackType);

   /**
    * CartManagerImpl uses only the first store in the list and checks its distance.
    */
   Operation<List<Store>> fetchNearbyStores(double latitude, double longitude);
   Operation<List<Store>> fetchStoresByAddress(String searchQuery);

   /**
    * CartManagerImpl calls createCart while it has no cart id and updateCart once it has one. From
    * either result, the first cart in the document supplies the id and barcode it keeps.
    */
   Operation<ResourceDocument<CartBase>> createCart(CartBase cart);
   Operation<ResourceDocument<CartBase>> updateCart(String cartId, CartBase cart);

   // checklist
   ApiOperation<List<ChecklistSection>> fetchChecklistSectionsWithChildren();
   ApiOperation<List<ChecklistSection>> fetchChecklistSections();
}
