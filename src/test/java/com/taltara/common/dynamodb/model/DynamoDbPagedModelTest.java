/*
 * Tests DynamoDbPagedModel's factories, its JSON form under a plain ObjectMapper, its next-link
 * lookup and its equality. Most tests share two fixtures: page, which has two items, a size of 2
 * and a next link, and bare, which has one item, no links and null metadata.
 */
package com.taltara.common.dynamodb.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.springframework.hateoas.Link;

/**
 * One test a job of DynamoDbPagedModel, through its of factories and a plain ObjectMapper.
 */
class DynamoDbPagedModelTest {

  private final ObjectMapper mapper = new ObjectMapper();
  private final Link next = Link.of("/items?start=b", "next");
  private final DynamoDbPagedModel<String> page =
      DynamoDbPagedModel.of(List.of("a", "b"), new DynamoDbPageMetadata(2), this.next);
  /**
   * The cast picks the overload of of that takes metadata, so the null is passed as absent
   * metadata.
   */
  private final DynamoDbPagedModel<String> bare =
      DynamoDbPagedModel.of(List.of("a"), (DynamoDbPageMetadata) null);

  @Test
  void ofKeepsItemsLinksAndMetadata() {
    final DynamoDbPageMetadata two = new DynamoDbPageMetadata(2);
    final DynamoDbPagedModel<String> plain = DynamoDbPagedModel.of(List.of("a", "b"), two);
    for (final DynamoDbPagedModel<String> made : List.of(this.page, plain,
        DynamoDbPagedModel.of(List.of("a", "b"), two, List.of(this.next)))) {
      assertEquals(List.of("a", "b"), List.copyOf(made.getContent()));
      // Only plain was built without links, so only it must yield an empty link list.
      assertEquals(made == plain ? List.of() : List.of(this.next), made.getLinks().toList());
      assertEquals(two, made.getMetadata());
    }
  }

  @Test
  void writesPageAsJson() throws Exception {
    // Fields are expected in the order links, content, page, with the metadata written under
    // "page".
    assertEquals("{\"links\":[{\"rel\":\"next\",\"href\":\"/items?start=b\"}],"
        + "\"content\":[\"a\",\"b\"],\"page\":{\"size\":2}}",
        this.mapper.writeValueAsString(this.page));
    // Null metadata is written as "page":null, and no links give an empty array.
    assertEquals("{\"links\":[],\"content\":[\"a\"],\"page\":null}",
        this.mapper.writeValueAsString(this.bare));
  }

  @Test
  void readsWrittenPageBack() throws Exception {
    // The TypeReference keeps the String element type, so the round-tripped page must equal the
    // original.
    assertEquals(this.page, this.mapper.readValue(this.mapper.writeValueAsString(this.page),
        new TypeReference<DynamoDbPagedModel<String>>() {}));
  }

  @Test
  void nextLinkIsTheNextRelationOrEmpty() {
    assertEquals(Optional.of(this.next), this.page.getNextLink());
    // Link.of with only an href takes the self relation, so no next link is found.
    assertEquals(Optional.empty(), DynamoDbPagedModel.of(
        List.of("a"), new DynamoDbPageMetadata(1), Link.of("/items")).getNextLink());
  }

  @Test
  void equalsAndHashCodeFollowMetadataAndClass() {
    final DynamoDbPagedModel<String> same =
        DynamoDbPagedModel.of(List.of("a", "b"), new DynamoDbPageMetadata(2), this.next);
    assertEquals(this.page, same);
    assertEquals(this.page.hashCode(), same.hashCode());
    assertNotEquals(this.page,
        DynamoDbPagedModel.of(List.of("a", "b"), new DynamoDbPageMetadata(3), this.next));
    assertEquals(this.bare, DynamoDbPagedModel.of(List.of("a"), (DynamoDbPageMetadata) null));
    // This anonymous subclass carries the same items, metadata and link but has a different class,
    // so it must not equal page.
    assertNotEquals(this.page,
        new DynamoDbPagedModel<>(List.of("a", "b"), new DynamoDbPageMetadata(2), this.next) {});
  }
}
