-- Grammar index: the page bases (each one is <base>.db, a group of the list, with the link its
-- icon opens), the page tables of each base per grammar language, and the exercise buttons of
-- each base (key_lang is the exercise type, Code_module_grammar_<key_lang>).
CREATE TABLE [gbase] (base TEXT, key_localization TEXT, links TEXT, sorting INTEGER);
INSERT INTO [gbase] VALUES
 ('grammar_ex0', '800001', 'https://en.wikipedia.org/wiki/English_verbs', 1),
 ('grammar_ex1', '800002', 'https://en.wikipedia.org/wiki/English_grammar', 2);
CREATE TABLE [glang] (key_lang TEXT, key_localization TEXT, table_titles TEXT, table_subtitles TEXT, table_data TEXT);
INSERT INTO [glang] VALUES
 ('en', '800001', 'titles', 'subtitles', 'data'), ('de', '800001', 'titles_de', 'subtitles_de', 'data_de'),
 ('en', '800002', 'titles', 'subtitles', 'data'), ('de', '800002', 'titles_de', 'subtitles_de', 'data_de');
CREATE TABLE [gstat] (base TEXT, key_stat TEXT, key_lang TEXT, base_exercise TEXT, [table] TEXT, exercise TEXT, key_localization TEXT);
INSERT INTO [gstat] VALUES
 ('grammar_ex0', 's01', 'type01', 'grammar_ex01', 'ex', 'l01', '800101'),
 ('grammar_ex0', 's02', 'type02', 'grammar_ex02', 'ex', 'l02', '800102'),
 ('grammar_ex0', 's03', 'type03', 'grammar_ex03', 'ex', 'l03', '800103'),
 ('grammar_ex0', 's04', 'type04', 'grammar_ex04', 'ex', 'l04', '800104'),
 ('grammar_ex0', 's05', 'type05', 'grammar_ex05', 'ex', 'l05', '800105'),
 ('grammar_ex0', 's06', 'type06', 'grammar_ex06', 'ex', 'l06', '800106'),
 ('grammar_ex0', 's07', 'type07', 'grammar_ex07', 'ex', 'l07', '800107'),
 ('grammar_ex0', 's08', 'type08', 'grammar_ex08', 'ex', 'l08', '800108'),
 ('grammar_ex0', 's09', 'type09', 'grammar_ex09', 'ex', 'l09', '800109'),
 ('grammar_ex1', 's10', 'type10', 'grammar_ex10', 'ex', 'l10', '800110'),
 ('grammar_ex1', 's11', 'type11', 'grammar_ex11', 'ex', 'l11', '800111'),
 ('grammar_ex1', 's12', 'type12', 'grammar_ex12', 'ex', 'l12', '800112'),
 ('grammar_ex1', 's13', 'type13', 'grammar_ex13', 'ex', 'l13', '800113'),
 ('grammar_ex1', 's14', 'type14', 'grammar_ex14', 'ex', 'l14', '800114'),
 ('grammar_ex1', 's15', 'type15', 'grammar_ex15', 'ex', 'l15', '800115'),
 ('grammar_ex1', 's16', 'type16', 'grammar_ex16', 'ex', 'l16', '800116');
